// Stand-in for WindowInsetsControllerCompat's impls on the platform Window: kind 1 = Impl30 (WindowInsetsController), kind 0 = Impl20 (system UI flags).
package i1;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public class V_2 extends P2.G_2 {
    public final Window window;
    public final O4.d_2 keyboard;
    public final int kind;

    public V_2(Window window, O4.d_2 keyboard, int kind) {
        this.window = window;
        this.keyboard = keyboard;
        this.kind = kind;
    }

    /**
     * Only bits 1 and 2 are handled; WindowInsetsControllerCompat also hides the keyboard for the
     * IME type (8), which this stub ignores.
     */
    @Override
    public void M(int types) {
        if (kind == 1) {
            int platform = ((types & 1) != 0 ? WindowInsets.Type.statusBars() : 0) | ((types & 2) != 0 ? WindowInsets.Type.navigationBars() : 0);
            window.getInsetsController().hide(platform);
            return;
        }
        if ((types & 1) != 0) setFlags(View.SYSTEM_UI_FLAG_FULLSCREEN, 0);
        if ((types & 2) != 0) setFlags(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, 0);
    }

    @Override
    public void W() {
        if (kind == 1) {
            window.getInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            return;
        }
        setFlags(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    private void setFlags(int set, int clear) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility((decor.getSystemUiVisibility() | set) & ~clear);
    }
}
