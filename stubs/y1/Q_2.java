// Stand-in for the media engine's TrackGroup: a is the track count, c the track type (1 audio, 2 video, 3 text), d the formats.
package y1;

public final class Q_2 {
    public final int a;
    public final int c;
    public final o_2[] d;

    public Q_2(int type, o_2... formats) {
        this.a = formats.length;
        this.c = type;
        this.d = formats;
    }
}
