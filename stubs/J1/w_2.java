// Stand-in for the EventDispatcher runnable of onSkipSilenceEnabledChanged.
package J1;

import io.sentry.internal.debugmeta.c_2;

public final class w_2 implements Runnable {
    private final c_2 d;
    private final boolean enabled;

    public w_2(c_2 dispatcher, boolean enabled) {
        this.d = dispatcher;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (d.c != null) ((c_2.Listener) d.c).onSkipSilenceEnabledChanged(enabled);
    }
}
