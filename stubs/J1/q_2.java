// Stand-in for the EventDispatcher runnable of an audio error (kind 1: audio sink error).
package J1;

import io.sentry.internal.debugmeta.c_2;

public final class q_2 implements Runnable {
    private final c_2 d;
    private final Exception e;
    private final int kind;

    public q_2(c_2 dispatcher, Exception error, int kind) {
        this.d = dispatcher;
        this.e = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && d.c != null) ((c_2.Listener) d.c).onAudioSinkError(e);
    }
}
