// Stand-in for the parser step that owns the gzip header step b.
package G3;

public class d_2 {
    public final B1.C_2 b;

    public d_2(B1.C_2 step) { this.b = step; }
}
