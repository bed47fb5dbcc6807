// Stand-in for the media engine's Timeline.Window: c the media item, m the duration in microseconds.
package y1;

public final class O_2 {
    public x c;
    public long m = -9223372036854775807L;
}
