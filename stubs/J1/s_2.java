// Stand-in for the EventDispatcher runnable of an underrun (kind 0).
package J1;

import io.sentry.internal.debugmeta.c_2;

public final class s_2 implements Runnable {
    private final c_2 d;
    private final int size;
    private final long sizeMs;
    private final long elapsedMs;

    /**
     * The kind argument is ignored, so every instance reports an underrun.
     */
    public s_2(c_2 dispatcher, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs, int kind) {
        this.d = dispatcher;
        this.size = bufferSize;
        this.sizeMs = bufferSizeMs;
        this.elapsedMs = elapsedSinceLastFeedMs;
    }

    @Override
    public void run() {
        if (d.c != null) ((c_2.Listener) d.c).onAudioUnderrun(size, sizeMs, elapsedMs);
    }
}
