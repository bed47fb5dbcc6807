// Stand-in for a float transform with a kind and an exponent (not identified; holds them and changes nothing).
package M3;

public final class b_2 {
    public final int a;
    public final float b;

    public b_2(int kind, float exponent) {
        this.a = kind;
        this.b = exponent;
    }

    public void c(g0.I_2 receiver, float fraction, c_2 helpers) {
    }
}
