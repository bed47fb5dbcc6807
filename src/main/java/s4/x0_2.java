/*
 * Continuation wrapper that records a context and a value in a thread-local pair and restores them
 * before resuming. l0 stores the pair and marks it set. s restores any stored pair, then resumes
 * the wrapped continuation inside an m/h bracket. k0 decides whether that bracket's closing
 * restore runs.
 */
package s4;

import kotlin.Pair;

public final class x0_2 extends x4.q_2 {
    private volatile boolean threadLocalIsSet;
    public final ThreadLocal e = new ThreadLocal<>();

    public x0_2(U3.d_2 continuation, U3.i_2 context) {
        // Adds y0_2.a to the context when it is absent, so every wrapper's context carries that
        // element.
        super(continuation, context.C(y0_2.a) == null ? context.G(y0_2.a) : context);
        if (!(continuation.f().C(U3.e_2.a) instanceof t_2)) {
            Object oldValue = x4.a_2.m(context, null);
            x4.a_2.h(context, oldValue);
            l0(context, oldValue);
        }
    }

    public final boolean k0() {
        boolean cleared = threadLocalIsSet && e.get() == null;
        e.remove();
        // Returns true unless a pair was stored and the thread-local is now empty.
        return !cleared;
    }

    public final void l0(U3.i_2 context, Object oldValue) {
        threadLocalIsSet = true;
        e.set(new Pair(context, oldValue));
    }

    @Override
    public final void s(Object state) {
        if (threadLocalIsSet) {
            Pair saved = (Pair) e.get();
            if (saved != null) {
                x4.a_2.h((U3.i_2) saved.getFirst(), saved.getSecond());
            }
            e.remove();
        }
        Object result = z_2.u(state);
        U3.d_2 continuation = d;
        U3.i_2 context = continuation.f();
        x0_2 undispatched = null;
        Object oldValue = x4.a_2.m(context, null);
        if (oldValue != x4.a_2.f) {
            undispatched = z_2.A(continuation, context, oldValue);
        }
        try {
            d.h(result);
        } finally {
            // The closing restore is skipped only when an undispatched wrapper exists and its k0
            // returns false.
            if (undispatched == null || undispatched.k0()) {
                x4.a_2.h(context, oldValue);
            }
        }
    }
}
