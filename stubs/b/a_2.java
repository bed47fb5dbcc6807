// Stand-in for the crash screen composable: title, message, a restart button and an exit button, as plain views.
package b;

import android.widget.Button;
import android.widget.LinearLayout;

public final class a_2 {
    public static void g(int changed, int defaults, N.q_2 composer, Z.l_2 modifier, d4.a_2 onRestart, d4.a_2 onExit, String title, String message) {
        LinearLayout column = new LinearLayout(composer.context());
        column.setOrientation(LinearLayout.VERTICAL);
        composer.into(column, () -> {
            X2.B0_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            X2.B0_2.b(message, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            button(composer, "重启", onRestart);
            button(composer, "退出", onExit);
        });
    }

    private static void button(N.q_2 composer, String label, d4.a_2 onClick) {
        Button button = composer.add(new Button(composer.context()));
        button.setText(label);
        button.setOnClickListener(v -> onClick.b());
    }
}
