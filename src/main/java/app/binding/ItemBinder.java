package app.binding;

import android.widget.TextView;
import app.channel.Channel;
import app.channel.ChannelGroup;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Item content of a settings list or grid: one focusable row per item. Kind 1 (catalog) holds a
 * subscription and the click handler; kinds 2, 3, 5 hold the handler and the selected option.
 */
public final class ItemBinder implements Function4 {
    public final List items;
    public final Object first;
    public final Object second;
    public final int kind;

    public ItemBinder(List items, Object first, Object second, int kind) {
        this.items = items;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        Object item = items.get(((Number) index).intValue());
        if (kind == 1) {
            row((N.q_2) composer, item, false, (Function1) second);
        } else {
            row((N.q_2) composer, item, item == second, (Function1) first);
        }
        return Unit.INSTANCE;
    }

    /** A focusable row showing the item's label; a click hands the item to onClick. */
    public static TextView row(N.q_2 composer, Object item, boolean selected, Function1 onClick) {
        TextView view = composer.add(new TextView(composer.context()));
        view.setText(item instanceof o6.a_2 ? ((o6.a_2) item).b : item instanceof Channel ? ((Channel) item).name
                : item instanceof ChannelGroup ? ((ChannelGroup) item).name : String.valueOf(item));
        view.setFocusable(true);
        view.setSelected(selected);
        view.setOnClickListener(v -> onClick.invoke(item));
        return view;
    }
}
