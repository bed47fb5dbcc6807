// Stand-in for kotlinx.coroutines top-level functions: i = hexAddress, h = context.delay, C = withTimeoutOrNull, u = recoverResult,
// A = updateUndispatchedCompletion, s = launch (mask bit 1: no extra context). One daemon thread serves as Delay and default dispatcher.
package s4;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class z_2 {
    static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "kotlinx.coroutines.DefaultExecutor");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Unlike the pool behind Dispatchers.Default, every task here runs on the one daemon thread
     * that also times delays.
     */
    static final t_2 DEFAULT = new t_2() {
        @Override
        public void S(U3.i_2 context, Runnable runnable) { EXECUTOR.execute(runnable); }
    };

    public static String i(Object value) { return Integer.toHexString(System.identityHashCode(value)); }

    /**
     * Ignores the context, whereas the library returns the context's dispatcher when it implements
     * Delay.
     */
    public static Object h(U3.i_2 context) { return EXECUTOR; }

    /**
     * Returns the state unchanged, whereas the library wraps it in a Result and fails on an
     * exceptional state.
     */
    public static Object u(Object state) { return state; }

    public static x0_2 A(U3.d_2 continuation, U3.i_2 context, Object oldValue) {
        if (context.C(y0_2.a) == null) return null;
        U3.d_2 frame = continuation;
        while (frame instanceof W3.c_2) {
            frame = ((W3.c_2) frame).a;
            if (frame instanceof x0_2) {
                ((x0_2) frame).l0(context, oldValue);
                return (x0_2) frame;
            }
        }
        return null;
    }

    public static Object C(long timeMillis, Function2 block, U3.d_2 completion) {
        v0 cont;
        if (completion instanceof v0 && (((v0) completion).f & Integer.MIN_VALUE) != 0) {
            cont = (v0) completion;
            cont.f -= Integer.MIN_VALUE;
        } else {
            cont = new v0(completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Ref.ObjectRef ref;
        switch (cont.f) {
            case 0:
                ResultKt.throwOnFailure(cont.e);
                if (timeMillis <= 0L) return null;
                ref = new Ref.ObjectRef();
                cont.d = ref;
                cont.f = 1;
                u0_2 coroutine = new u0_2(timeMillis, cont);
                ref.element = coroutine;
                ScheduledFuture<?> timer = EXECUTOR.schedule(coroutine, timeMillis, TimeUnit.MILLISECONDS);
                coroutine.disposeOnCompletion(() -> timer.cancel(false));
                try {
                    Object result;
                    try {
                        result = block.invoke(coroutine, coroutine);
                    } catch (Throwable e) {
                        result = ResultKt.createFailure(e);
                    }
                    if (result == suspended || !coroutine.complete(result)) return suspended;
                    ResultKt.throwOnFailure(result);
                    return result;
                } catch (t0_2 e) {
                    if (e.a == ref.element) return null;
                    throw e;
                }
            case 1:
                ref = cont.d;
                try {
                    ResultKt.throwOnFailure(cont.e);
                    return cont.e;
                } catch (t0_2 e) {
                    if (e.a == ref.element) return null;
                    throw e;
                }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * The start argument is ignored, so a lazy start runs at once, like the default one.
     */
    public static app.coroutines.Job s(x scope, U3.i_2 context, Object start, Function2 block, int mask) {
        U3.i_2 ctx = (mask & 1) != 0 || context == null ? scope.m() : scope.m().G(context);
        Job job = new Job(ctx);
        Runnable body = () -> {
            Object result;
            try {
                result = block.invoke(job, job);
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) job.h(result);
        };
        U3.g_2 dispatcher = ctx.C(U3.e_2.a);
        t_2 target = dispatcher instanceof t_2 ? (t_2) dispatcher : DEFAULT;
        if (target.U()) target.S(ctx, body); else body.run();
        return job;
    }

    /** The standalone coroutine launch returns; a failure other than cancellation goes to the thread's handler. */
    static final class Job extends x4.q_2 implements app.coroutines.Job {
        Job(U3.i_2 context) { super(null, context); }

        @Override
        public void s(Object state) {
            Throwable error = P3.l_2.a(state);
            // Unlike the library, a CoroutineExceptionHandler in the context is never consulted,
            // and errors go straight to the thread's handler.
            if (error != null && !(error instanceof java.util.concurrent.CancellationException)) {
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
            }
        }
    }
}
