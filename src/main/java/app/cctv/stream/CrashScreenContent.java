/*
 * Builds a vertical LinearLayout and, inside composer.into, passes the title and then the message
 * to X2.B0_2.b. It then adds two buttons, restart above exit.
 */
package app.cctv.stream;

import android.widget.Button;
import android.widget.LinearLayout;
import kotlin.jvm.functions.Function0;

/** The crash screen's content: the title, the message, then a restart button and an exit button, in one column. */
public final class CrashScreenContent {
    public static void show(int changed, int defaults, N.q_2 composer, Z.l_2 modifier, Function0 onRestart, Function0 onExit, String title, String message) {
        LinearLayout column = new LinearLayout(composer.context());
        // Vertical orientation stacks the children top to bottom in the order they are added.
        column.setOrientation(LinearLayout.VERTICAL);
        composer.into(column, () -> {
            X2.B0_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            X2.B0_2.b(message, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            button(composer, "重启", onRestart);
            button(composer, "退出", onExit);
        });
    }

    /**
     * Adds a Button through the composer; a click calls onClick with no argument.
     */
    private static void button(N.q_2 composer, String label, Function0 onClick) {
        Button button = composer.add(new Button(composer.context()));
        button.setText(label);
        button.setOnClickListener(v -> onClick.invoke());
    }
}
