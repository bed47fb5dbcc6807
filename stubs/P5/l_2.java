// Stand-in for CoroutineContext.Element.DefaultImpls (E = get, Q = minusKey) and CoroutineContext.DefaultImpls.plus (S) with kotlin's CombinedContext.
package P5;

import U3.g_2;
import U3.h_2;
import U3.i_2;
import kotlin.jvm.functions.Function2;

public final class l_2 {
    public static g_2 E(g_2 element, h_2 key) { return element.getKey() == key ? element : null; }

    public static i_2 Q(g_2 element, h_2 key) { return element.getKey() == key ? U3.j.a : element; }

    /**
     * Unlike kotlin's plus, this does not move a ContinuationInterceptor element (key U3.e_2.a) to
     * the end; each added element simply goes last, so the interceptor can end up anywhere in the
     * chain.
     */
    public static i_2 S(i_2 context, i_2 other) {
        if (other == U3.j.a) return context;
        return (i_2) other.Q(context, (acc, e) -> {
            g_2 element = (g_2) e;
            i_2 removed = ((i_2) acc).x(element.getKey());
            return removed == U3.j.a ? element : new Combined(removed, element);
        });
    }

    /** A context of a left part and one element. */
    static final class Combined implements i_2 {
        final i_2 left;
        final g_2 element;

        Combined(i_2 left, g_2 element) {
            this.left = left;
            this.element = element;
        }

        @Override
        public g_2 C(h_2 key) {
            g_2 found = element.C(key);
            return found != null ? found : left.C(key);
        }

        @Override
        public i_2 G(i_2 context) { return S(this, context); }

        @Override
        public Object Q(Object initial, Function2 operation) { return operation.invoke(left.Q(initial, operation), element); }

        @Override
        public i_2 x(h_2 key) {
            if (element.C(key) != null) return left;
            i_2 newLeft = left.x(key);
            return newLeft == left ? this : newLeft == U3.j.a ? element : new Combined(newLeft, element);
        }
    }
}
