// Stand-in for media3 RtspLoaderWrapper with its SampleQueue.
package period;

public class LoaderWrapper {
    public final SampleQueue sampleQueue;
    public boolean finished;

    public LoaderWrapper(SampleQueue sampleQueue) { this.sampleQueue = sampleQueue; }

    /** Stand-in for media3 SampleQueue. */
    public interface SampleQueue {
        boolean isReady(boolean loadingFinished);

        int read(io.sentry.j1_2 formatHolder, decoder.InputBuffer buffer, int readFlags, boolean loadingFinished);

        int getSkipCount(long timeUs, boolean allowEndOfQueue);

        void skip(int count);
    }
}
