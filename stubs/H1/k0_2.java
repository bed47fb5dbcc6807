// Stand-in for the media engine's PlaybackInfo: a timeline, b playing period, k loading period, n suppression reason, o parameters (o.a speed), q buffered position and r total buffered duration in microseconds.
package H1;

import java.util.Objects;

public final class k0_2 {
    public y1.P_2 a = y1.P_2.EMPTY;
    public PeriodId b = new PeriodId(null, 0L);
    public PeriodId k = b;
    public int n;
    public final Parameters o = new Parameters();
    public long q;
    public long r;

    /** MediaPeriodId: a period uid, b ad group index (-1: not an ad), d window sequence number. */
    public static final class PeriodId {
        public final Object a;
        public final int b = -1;
        public final long d;

        public PeriodId(Object periodUid, long windowSequenceNumber) {
            this.a = periodUid;
            this.d = windowSequenceNumber;
        }

        public boolean b() {
            return b != -1;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof PeriodId && Objects.equals(a, ((PeriodId) other).a) && d == ((PeriodId) other).d;
        }

        @Override
        public int hashCode() {
            return Objects.hash(a, d);
        }
    }

    /** PlaybackParameters: a the speed. */
    public static final class Parameters {
        public float a = 1f;
    }
}
