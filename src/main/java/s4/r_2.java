package s4;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Casts a context element to a dispatcher, or yields null.
public final class r_2 extends Lambda<Object> implements Function1<Object, Object> {
    public static final r_2 b = new r_2(1);

    @Override
    public final Object invoke(Object obj) {
        U3.g_2 element = (U3.g_2) obj;
        // Any element that is not a t_2, null included, maps to null.
        return element instanceof t_2 ? (t_2) element : null;
    }

    public r_2(int arity) {
        super(arity);
    }
}
