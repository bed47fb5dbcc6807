// Stand-in for kotlin.coroutines.AbstractCoroutineContextElement.
package U3;

import kotlin.jvm.functions.Function2;

public abstract class a_2 implements g_2 {
    public final h_2 a;

    public a_2(h_2 key) { this.a = key; }

    @Override
    public h_2 getKey() { return a; }

    @Override
    public g_2 C(h_2 key) { return P5.l_2.E(this, key); }

    @Override
    public i_2 G(i_2 context) { return P5.l_2.S(this, context); }

    @Override
    public Object Q(Object initial, Function2 operation) { return operation.invoke(initial, this); }

    @Override
    public i_2 x(h_2 key) { return P5.l_2.Q(this, key); }
}
