// Stand-in for two merged classes: the WindowInsetsControllerCompat impl base (M = hide(types), W = show transient bars by swipe) and kotlin.io.closeFinally (y).
package P2;

import java.io.Closeable;

public abstract class G_2 {
    /** Hides the bars of the given types: 1 = status bars, 2 = navigation bars. */
    public abstract void M(int types);

    /** Bars hidden by M come back for a moment on a swipe. */
    public abstract void W();

    public static void y(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
