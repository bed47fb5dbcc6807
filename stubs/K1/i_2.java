// Stand-in for media3 DashSegmentIndex.
package K1;

public interface i_2 {
    long a(long segmentNum);

    long b(long timeUs, long periodDurationUs);

    long d(long segmentNum, long periodDurationUs);

    long i(long periodDurationUs, long nowUnixTimeUs);

    long l(long periodDurationUs, long nowUnixTimeUs);

    L1.j m(long segmentNum);

    boolean p();

    long s();

    long v(long periodDurationUs);

    long w(long periodDurationUs, long nowUnixTimeUs);
}
