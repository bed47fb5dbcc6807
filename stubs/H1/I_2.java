// Stand-in for ExoPlayerImplInternal's Renderer.WakeupListener: a() = onWakeup (asks the player thread to do work), a.k0 = the sleep request.
package H1;

public class I_2 {
    public final Player a;

    public I_2(Player player) { this.a = player; }

    public void a() {
        if (a.handler != null) a.handler.sendEmptyMessage(2);
    }

    /** The player-thread state the listener touches. */
    public static class Player {
        public volatile boolean k0;
        public android.os.Handler handler;
    }
}
