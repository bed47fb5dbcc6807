/*
 * Runnable that carries a millisecond count e. When run, it passes t a t0_2 with the message
 * "Timed out waiting for e ms" and itself as the job. Construction requires a non-null context on
 * the continuation.
 */
package s4;

import kotlin.jvm.internal.Intrinsics;

public final class u0_2 extends x4.q_2 implements Runnable {
    public final long e;

    public u0_2(long e, v0 continuation) {
        super(continuation, requireContext(continuation));
        this.e = e;
    }

    // Reads the continuation's context, failing on null.
    private static U3.i_2 requireContext(v0 continuation) {
        U3.i_2 context = continuation.b;
        Intrinsics.checkNotNull(context);
        return context;
    }

    @Override
    public final String Y() {
        return super.Y() + "(timeMillis=" + e + ")";
    }

    @Override
    public final void run() {
        z_2.h(c);
        t(new t0_2("Timed out waiting for " + e + " ms", this));
    }
}
