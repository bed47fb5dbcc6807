// Stand-in for the media engine's Timeline: empty, or one window with one period for the current media item.
package y1;

public final class P_2 {
    public static final P_2 EMPTY = new P_2(null, null, -9223372036854775807L);
    public final x item;
    public final Object uid;
    public final long durationUs;

    public P_2(x item, Object uid, long durationUs) {
        this.item = item;
        this.uid = uid;
        this.durationUs = durationUs;
    }

    public boolean q() {
        return item == null;
    }

    public Object m(int periodIndex) {
        return uid;
    }

    public N_2 h(Object periodUid, N_2 period) {
        period.d = durationUs;
        period.e = 0L;
        return period;
    }

    public O_2 n(int windowIndex, O_2 window, long defaultPositionProjectionUs) {
        window.c = item;
        window.m = durationUs;
        return window;
    }
}
