// Stand-in for the media engine's Tracks.Group: b the track group, e which of its tracks are selected.
package y1;

public final class W_2 {
    public final Q_2 b;
    public final boolean[] e;

    public W_2(Q_2 group, boolean[] selected) {
        this.b = group;
        this.e = selected;
    }
}
