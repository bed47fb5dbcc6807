// Stand-in for the EventDispatcher runnable of an audio track config (kind 1: initialized, 0: released).
package J1;

import io.sentry.internal.debugmeta.c_2;

public final class u_2 implements Runnable {
    private final c_2 d;
    private final y_2 config;
    private final int kind;

    public u_2(c_2 dispatcher, y_2 config, int kind) {
        this.d = dispatcher;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (d.c == null) return;
        if (kind == 1) ((c_2.Listener) d.c).onAudioTrackInitialized(config);
        else ((c_2.Listener) d.c).onAudioTrackReleased(config);
    }
}
