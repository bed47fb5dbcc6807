/*
 * Singleton that is both a context element and its own key. C, G and x delegate to P5.l_2 helpers,
 * and Q applies the operation once to the initial value and this.
 */
package s4;

import kotlin.jvm.functions.Function2;

public final class y0_2 implements U3.g_2, U3.h_2 {
    public static final y0_2 a = new y0_2();

    @Override
    public final U3.g_2 C(U3.h_2 key) {
        return P5.l_2.E(this, key);
    }

    @Override
    public final U3.i_2 G(U3.i_2 context) {
        return P5.l_2.S(this, context);
    }

    @Override
    public final Object Q(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final U3.h_2 getKey() {
        return this;
    }

    @Override
    public final U3.i_2 x(U3.h_2 key) {
        return P5.l_2.Q(this, key);
    }
}
