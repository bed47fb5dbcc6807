// Stand-in for media3 SampleStream (isReady, maybeThrowError as dispose, readData, skipData as seekTo).
package stream;

public interface TrackStream {
    boolean isReady();

    void dispose() throws java.io.IOException;

    int readData(io.sentry.j1_2 formatHolder, decoder.InputBuffer buffer, int readFlags);

    int seekTo(long positionUs);
}
