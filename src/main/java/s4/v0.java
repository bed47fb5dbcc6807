/*
 * Continuation state with three fields. r saves the result in e, sets the top bit of f, and
 * re-enters z_2.C with itself.
 */
package s4;

import kotlin.jvm.internal.Ref;

public final class v0 extends W3.c_2 {
    public Ref.ObjectRef d;
    public Object e;
    public int f;

    @Override
    public final Object r(Object result) {
        this.e = result;
        f |= 0x80000000;
        return z_2.C(0L, null, this);
    }

    public v0(U3.d_2 continuation) {
        super(continuation);
    }
}
