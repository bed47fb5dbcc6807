// Stand-in for kotlin.coroutines.EmptyCoroutineContext.
package U3;

import kotlin.jvm.functions.Function2;

/**
 * Unlike Kotlin's EmptyCoroutineContext, this stub is not Serializable and keeps the identity
 * hashCode instead of 0.
 */
public final class j implements i_2 {
    public static final j a = new j();

    @Override
    public g_2 C(h_2 key) { return null; }

    @Override
    public i_2 G(i_2 context) { return context; }

    @Override
    public Object Q(Object initial, Function2 operation) { return initial; }

    @Override
    public i_2 x(h_2 key) { return this; }

    @Override
    public String toString() { return "EmptyCoroutineContext"; }
}
