// Stand-in for the EventDispatcher runnable carrying an int (kind 1: audio session id changed).
package H1;

import io.sentry.internal.debugmeta.c_2;

public final class E_2 implements Runnable {
    private final c_2 d;
    private final int value;
    private final int kind;

    public E_2(c_2 dispatcher, int value, int kind) {
        this.d = dispatcher;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && d.c != null) ((c_2.Listener) d.c).onAudioSessionIdChanged(value);
    }
}
