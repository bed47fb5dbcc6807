/*
 * Emits one focusable TextView through the composer each time it is invoked, and wires both stored
 * actions to it.
 */
package app.lists;

import android.widget.TextView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** A list item: a focusable row; a click runs the first action, a long click the second. */
public final class ListBuilder implements Function3 {
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final int kind;

    public ListBuilder(Function0 onClick, Function0 onLongClick, int kind) {
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        // The composer argument must be an N.q_2; any other type throws ClassCastException, and
        // scope and changed are not read.
        N.q_2 c = (N.q_2) composer;
        TextView view = c.add(new TextView(c.context()));
        view.setFocusable(true);
        view.setOnClickListener(v -> onClick.invoke());
        view.setOnLongClickListener(v -> {
            onLongClick.invoke();
            // Returning true consumes the long press, so onClick is not also run for it.
            return true;
        });
        // A Kotlin Function3 must return a value, so Unit stands in for nothing.
        return Unit.INSTANCE;
    }
}
