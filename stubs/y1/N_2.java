// Stand-in for the media engine's Timeline.Period: d the duration and e the position in the window, in microseconds.
package y1;

public final class N_2 {
    public long d = -9223372036854775807L;
    public long e;

    /** Ad group time; the stand-in engine plays no ads, so every group ends with the source. */
    public long d(int adGroupIndex) {
        return Long.MIN_VALUE;
    }
}
