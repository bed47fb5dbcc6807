// Stand-in for kotlin.Pair with the public fields a (first) and b (second) that the code reads.
package P3;

public final class i_2 {
    public final Object a;
    public final Object b;

    public i_2(Object first, Object second) {
        this.a = first;
        this.b = second;
    }

    @Override
    public String toString() { return "(" + a + ", " + b + ")"; }
}
