/*
 * Builds the main screen through the composer: a text line from playerView, an optional text line
 * from previewPanel, then one clickable row per entry of the list that playlistPanel returns.
 */
package app.playlist;

import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The main layout: the player's state line, the chosen channel, then one focusable, clickable row per channel item. */
public final class MainLayout {
    public static void show(int changed, int defaults, N.q_2 composer, Z.l_2 modifier, Function0 playerView, Function0 playlistPanel, Function0 previewPanel, Function1 dispatch) {
        // String.valueOf means a null result still shows, as the text "null".
        composer.add(new TextView(composer.context())).setText(String.valueOf(playerView.invoke()));
        Object preview = previewPanel.invoke();
        // Unlike the first line, a null preview adds no view at all.
        if (preview != null) composer.add(new TextView(composer.context())).setText(String.valueOf(preview));
        // playlistPanel must return a List of o6.a_2 values, or the casts throw
        // ClassCastException.
        for (Object each : (List<?>) playlistPanel.invoke()) {
            o6.a_2 item = (o6.a_2) each;
            // Built once per item outside the listener, so each row's click keeps its own item.
            InvokeRunnable click = new InvokeRunnable(dispatch, item, 0);
            LinearLayout row = new LinearLayout(composer.context());
            // Lets the row take focus for key navigation, not only touch.
            row.setFocusable(true);
            row.setOnClickListener(v -> click.invoke());
            composer.into(row, () -> new ComposeContent(item, 1).invoke(composer, 0));
        }
    }
}
