// Stand-in for a float transform with an exponent (not identified; holds it and changes nothing).
package M3;

public final class x {
    public final float a;

    public x(float exponent) { this.a = exponent; }

    public void c(g0.I_2 receiver, float fraction, c_2 helpers) {
    }
}
