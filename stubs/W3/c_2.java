// Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl: r = invokeSuspend, b = the context; resuming runs r and completes into the caller.
package W3;

import kotlin.ResultKt;

public abstract class c_2 implements U3.d_2 {
    public final U3.d_2 a;
    public final U3.i_2 b;

    public c_2(U3.d_2 completion) {
        this.a = completion;
        this.b = completion != null ? completion.f() : U3.j.a;
    }

    public abstract Object r(Object result);

    @Override
    public U3.i_2 f() { return b; }

    @Override
    public void h(Object result) {
        Object outcome;
        try {
            outcome = r(result);
            if (outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) return;
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }
        a.h(outcome);
    }
}
