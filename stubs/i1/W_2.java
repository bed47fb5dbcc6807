// Stand-in for WindowInsetsControllerCompat.Impl26: for hiding bars it works as Impl20 (V_2 kind 0).
package i1;

import android.view.Window;

public class W_2 extends V_2 {
    public W_2(Window window, O4.d_2 keyboard, int kind) {
        super(window, keyboard, 0);
    }
}
