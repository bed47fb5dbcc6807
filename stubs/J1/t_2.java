// Stand-in for the EventDispatcher runnable of onAudioPositionAdvancing.
package J1;

import io.sentry.internal.debugmeta.c_2;

public final class t_2 implements Runnable {
    private final c_2 d;
    private final long time;

    public t_2(c_2 dispatcher, long time) {
        this.d = dispatcher;
        this.time = time;
    }

    @Override
    public void run() {
        if (d.c != null) ((c_2.Listener) d.c).onAudioPositionAdvancing(time);
    }
}
