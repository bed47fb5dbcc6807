// Stand-in for an HLS helper built with a capacity; held only.
package N1;

public final class d_2 {
    public final int a;

    public d_2(int capacity) { this.a = capacity; }
}
