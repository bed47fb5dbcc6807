// Stand-in for media3 TrackGroupArray: a = length, a(i) = get(i).
package V1;

public final class V_2 {
    public final int a;
    private final y1.Q_2[] groups;

    public V_2(y1.Q_2... groups) {
        this.groups = groups;
        this.a = groups.length;
    }

    public y1.Q_2 a(int index) { return groups[index]; }
}
