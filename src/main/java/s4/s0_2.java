/*
 * Lets another thread interrupt the thread that created this object, but only while that thread is
 * still running, through a lock-free state machine. b moves the state from running to
 * interrupting, interrupts the stored thread, then marks it interrupted. a moves it from running
 * to finished and calls the stored handle. If an interrupt is under way, a instead waits for it to
 * complete and then clears the interrupt flag.
 */
package s4;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

// States: 0 running, 1 finished, 2 interrupting, 3 interrupted.
public final class s0_2 implements W_2 {
    public static final AtomicIntegerFieldUpdater c = AtomicIntegerFieldUpdater.newUpdater(s0_2.class,
            "_state$volatile");
    private volatile int _state$volatile;
    public G_2 b;
    /**
     * Captured at construction, so the object must be created on the thread that b is meant to
     * interrupt.
     */
    public final Thread a = Thread.currentThread();

    public s0_2(Z_2 job) {}

    public static void c(int state) {
        throw new IllegalStateException(("Illegal state " + state).toString());
    }

    public final void a() {
        while (true) {
            AtomicIntegerFieldUpdater updater = s0_2.c;
            int state = updater.get(this);
            if (state != 0) {
                if (state != 2) {
                    if (state != 3) {
                        // A second call after finishing finds state 1 and throws here.
                        c(state);
                        throw null;
                    }
                    Thread.interrupted();
                    return;
                }
                // Spins until b has delivered the interrupt and stored state 3, so the flag
                // cleared below is the one b set.
                continue;
            }
            if (updater.compareAndSet(this, state, 1)) {
                G_2 handle = this.b;
                if (handle != null) {
                    handle.a();
                }
                return;
            }
        }
    }

    @Override
    public final void b(Throwable cause) {
        AtomicIntegerFieldUpdater updater;
        int state;
        do {
            updater = s0_2.c;
            state = updater.get(this);
            if (state != 0) {
                if (state != 1 && state != 2 && state != 3) {
                    c(state);
                    throw null;
                }
                return;
            }
        } while (!updater.compareAndSet(this, state, 2));
        this.a.interrupt();
        updater.set(this, 3);
    }
}
