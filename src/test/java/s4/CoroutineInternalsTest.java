/*
 * Checks the coroutine support classes in s4 by driving them by hand, with no real threads for
 * dispatch. The first test covers keyed lookups and a parallelism limit of one. The second covers
 * timed suspension whose result arrives early, late or never. The third covers a launched body and
 * its cancellation, and the last an interruptible state holder. ListDispatcher only queues what it
 * is given, so each test runs queued work itself when it chooses. Recorder keeps the one value
 * passed to h and opens a latch, so a test can wait for a result sent from a timer thread.
 */
package s4;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import org.junit.Test;

public class CoroutineInternalsTest {
    /**
     * Kotlin's COROUTINE_SUSPENDED marker: a body that returns it says it will finish later
     * through its continuation instead of returning a value now.
     */
    static final Object SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    /**
     * S only adds the Runnable to tasks and never runs it, so tasks.size() counts dispatches and a
     * test runs each one by removing it.
     */
    static final class ListDispatcher extends t_2 {
        final List<Runnable> tasks = new ArrayList<>();

        @Override
        public void S(U3.i_2 context, Runnable runnable) { tasks.add(runnable); }
    }

    static final class Recorder implements U3.d_2 {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Starts as "unset" rather than null so that a null delivered through h can be told apart
         * from h never being called; volatile because h may run on another thread.
         */
        volatile Object result = "unset";

        @Override
        public U3.i_2 f() { return U3.j.a; }

        @Override
        public void h(Object value) {
            result = value;
            done.countDown();
        }
    }

    @Test
    public void dispatcherKeysAndLimitedParallelismDrainInRounds() {
        ListDispatcher d = new ListDispatcher();
        assertSame(d, d.C(t_2.b));
        assertSame(d, d.C(U3.e_2.a));
        assertNull(d.C(u_2.a));
        assertSame(U3.j.a, d.x(t_2.b));
        assertSame(d, d.x(u_2.a));
        w_2 element = new w_2() {};
        assertSame(element, d.G(element).C(w_2.b));
        assertTrue(d.U());
        assertFalse(w0_2.a.U());
        // After combining with y0_2.a, d must still be found under U3.e_2.a and removing that key
        // must leave y0_2.a, so the two are expected to sit side by side in ctx.
        U3.i_2 ctx = d.G(y0_2.a);
        assertSame(d, ctx.C(U3.e_2.a));
        assertSame(y0_2.a, ctx.x(U3.e_2.a));

        t_2 limited = d.V(1);
        List<Integer> ran = new ArrayList<>();
        // Twenty submissions are more than one batch of 16, so two rounds are needed: the first
        // run handles 0 to 15 and queues itself again, and the second handles 16 to 19.
        for (int i = 0; i < 20; i++) {
            int n = i;
            limited.S(U3.j.a, () -> ran.add(n));
        }
        // However many tasks go through the limited view, only one Runnable reaches d at a time.
        assertEquals(1, d.tasks.size());
        d.tasks.remove(0).run();
        // The worker gives the thread back after 16 tasks by dispatching itself again.
        assertEquals(16, ran.size());
        assertEquals(1, d.tasks.size());
        d.tasks.remove(0).run();
        assertEquals(20, ran.size());
        // The last entry being 19 shows that submission order is kept across the two rounds.
        assertEquals(Integer.valueOf(19), ran.get(19));
        assertTrue(d.tasks.isEmpty());
        try {
            d.V(0);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Expected positive parallelism level, but got 0", e.getMessage());
        }
    }

    @Test
    public void withTimeoutOrNull() throws Exception {
        Recorder timedOut = new Recorder();
        // The body suspends and never resumes, so C itself returns SUSPENDED and the recorder
        // later gets null from the timeout; the 5-second await leaves room for that 50 ms timer.
        assertSame(SUSPENDED, z_2.C(50, (scope, cont) -> SUSPENDED, timedOut));
        assertTrue(timedOut.done.await(5, TimeUnit.SECONDS));
        assertNull(timedOut.result);

        // A body that returns at once gives its value straight back, and a limit of 0 gives null
        // even though this body would return "never".
        assertEquals("now", z_2.C(1000, (scope, cont) -> "now", new Recorder()));
        assertNull(z_2.C(0, (scope, cont) -> "never", new Recorder()));

        Recorder late = new Recorder();
        AtomicReference<U3.d_2> held = new AtomicReference<>();
        z_2.C(5000, (scope, cont) -> {
            held.set((U3.d_2) cont);
            return SUSPENDED;
        }, late);
        // Resuming the kept continuation by hand, well inside the 5000 ms limit, must deliver
        // "late" synchronously, which is why no await precedes the assert.
        held.get().h("late");
        assertEquals("late", late.result);

        Recorder direct = new Recorder();
        u0_2 coroutine = new u0_2(500, new v0(direct));
        assertTrue(coroutine.Y().endsWith("(timeMillis=500)"));
        // Running u0_2 directly acts as the timer firing: the recorder gets a failure value, which
        // P3.l_2.a unwraps to a t0_2 that carries the message and points back to the coroutine.
        coroutine.run();
        Throwable error = P3.l_2.a(direct.result);
        assertTrue(error instanceof t0_2);
        assertEquals("Timed out waiting for 500 ms", error.getMessage());
        assertSame(coroutine, ((t0_2) error).a);
    }

    @Test
    public void launchRunsOnTheScopeDispatcherAndCancels() {
        ListDispatcher d = new ListDispatcher();
        List<Object> receivers = new ArrayList<>();
        // The dispatcher comes through a supplier; launching only queues one task on d, and the
        // body runs when that task runs, receiving the returned job itself as its scope.
        app.coroutines.Job job = z_2.s(() -> d, null, null, (scope, cont) -> {
            receivers.add(scope);
            return SUSPENDED;
        }, 3);
        assertEquals(1, d.tasks.size());
        d.tasks.remove(0).run();
        assertSame(job, receivers.get(0));
        assertTrue(((x4.q_2) job).isActive());
        // a(null) on the job must take it from active to inactive while its body is still
        // suspended.
        job.a(null);
        assertFalse(((x4.q_2) job).isActive());
    }

    @Test
    public void interruptibleStatesAndUndispatchedResume() {
        s0_2 state = new s0_2(null);
        // On a fresh state, b(null) interrupts the calling thread and a() clears it;
        // Thread.interrupted() both checks and clears the flag, so it does not leak into later
        // tests.
        state.b(null);
        assertTrue(Thread.currentThread().isInterrupted());
        state.a();
        assertFalse(Thread.interrupted());

        s0_2 finished = new s0_2(null);
        AtomicBoolean disposed = new AtomicBoolean();
        // When a() comes first, a later b(null) must run the handle stored in field b instead of
        // interrupting the thread.
        finished.b = () -> disposed.set(true);
        finished.a();
        finished.b(null);
        assertTrue(disposed.get());
        assertFalse(Thread.currentThread().isInterrupted());

        Recorder recorder = new Recorder();
        x0_2 undispatched = new x0_2(recorder, U3.j.a);
        assertSame(y0_2.a, undispatched.c.C(y0_2.a));
        // s hands the value to the recorder on the calling thread, and the context c still answers
        // y0_2.a with itself.
        undispatched.s("value");
        assertEquals("value", recorder.result);
    }
}
