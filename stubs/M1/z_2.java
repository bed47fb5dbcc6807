// Stand-in for a holder of local bytes; held only.
package M1;

public final class z_2 {
    public final byte[] a;

    public z_2(byte[] data) { this.a = data; }
}
