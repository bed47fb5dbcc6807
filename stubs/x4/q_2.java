// Stand-in for kotlinx.coroutines.internal.ScopeCoroutine: c = context, d = uCont, Y = nameString, s = afterResume, t = cancelCoroutine.
package x4;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.ResultKt;

/**
 * Keeps a single atomic state with no parent, children or cancelling phase, unlike kotlinx's
 * ScopeCoroutine, so the first result or cancellation completes it at once.
 */
public class q_2 implements s4.Z_2, s4.x, U3.d_2 {
    private static final Object ACTIVE = new Object();
    private final AtomicReference<Object> state = new AtomicReference<>(ACTIVE);
    private volatile s4.G_2 onCompletion;
    public final U3.i_2 c;
    public final U3.d_2 d;

    public q_2(U3.d_2 uCont, U3.i_2 context) {
        this.d = uCont;
        this.c = context;
    }

    public String Y() { return getClass().getSimpleName(); }

    public void s(Object state) { d.h(s4.z_2.u(state)); }

    public boolean t(Throwable cause) {
        Object failure = ResultKt.createFailure(cause);
        if (!complete(failure)) return false;
        s(failure);
        return true;
    }

    @Override
    public void a(CancellationException cause) { t(cause != null ? cause : new CancellationException("Job was cancelled")); }

    @Override
    public U3.i_2 m() { return c; }

    @Override
    public U3.i_2 f() { return c; }

    @Override
    public void h(Object result) {
        if (complete(result)) s(result);
    }

    public boolean isActive() { return state.get() == ACTIVE; }

    /** Moves to the final state once; later results are dropped. */
    public boolean complete(Object result) {
        if (!state.compareAndSet(ACTIVE, result)) return false;
        s4.G_2 handle = onCompletion;
        if (handle != null) handle.a();
        return true;
    }

    public void disposeOnCompletion(s4.G_2 handle) {
        onCompletion = handle;
        if (!isActive()) handle.a();
    }

    @Override
    public String toString() { return Y() + "@" + s4.z_2.i(this); }
}
