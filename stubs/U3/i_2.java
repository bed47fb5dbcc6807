// Stand-in for kotlin.coroutines.CoroutineContext: C = get, G = plus, Q = fold, x = minusKey.
package U3;

import kotlin.jvm.functions.Function2;

public interface i_2 {
    g_2 C(h_2 key);

    i_2 G(i_2 context);

    Object Q(Object initial, Function2 operation);

    i_2 x(h_2 key);
}
