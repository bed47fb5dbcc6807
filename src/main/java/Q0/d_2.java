package Q0;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A layout of the same shape as app.playlist.MainLayout.show; it draws the same main layout. */
public final class d_2 {
    public static void c(int changed, int defaults, N.q_2 composer, Z.l_2 modifier, Function0 playerView, Function0 playlistPanel, Function0 previewPanel, Function1 dispatch) {
        app.playlist.MainLayout.show(changed, defaults, composer, modifier, playerView, playlistPanel, previewPanel, dispatch);
    }
}
