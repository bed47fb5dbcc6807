/*
 * Abstract element base keyed by its own static u_2 instance, which is separate from u_2.a and
 * u_2.b.
 */
package s4;

public abstract class w_2 extends U3.a_2 {
    public static final u_2 b = new u_2();

    protected w_2() {
        super(b);
    }
}
