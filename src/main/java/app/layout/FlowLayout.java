package app.layout;

import android.widget.LinearLayout;
import android.widget.TextView;
import app.binding.ItemBinder;
import app.state.Composer;
import app.ui.Modifier;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A list of items in rows: a click hands an item to left, a long click to right; then the fallback and trailing values, when present. */
public final class FlowLayout {
    private FlowLayout() {
    }

    public static void layout(Modifier modifier, Function0 content, Function1 left, Function1 right, Function0 fallback, Function0 trailing, Composer composer, int changed, int defaults) {
        N.q_2 c = (N.q_2) composer;
        LinearLayout rows = new LinearLayout(c.context());
        rows.setOrientation(LinearLayout.VERTICAL);
        c.into(rows, () -> {
            for (Object item : (List<?>) content.invoke()) {
                ItemBinder.row(c, item, false, left).setOnLongClickListener(v -> {
                    right.invoke(item);
                    return true;
                });
            }
            for (Object extra : new Object[]{fallback.invoke(), trailing.invoke()}) {
                if (extra != null) c.add(new TextView(c.context())).setText(String.valueOf(extra));
            }
        });
    }
}
