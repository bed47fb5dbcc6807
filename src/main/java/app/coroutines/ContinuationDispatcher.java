package app.coroutines;

import app.queue.TaskQueue;

/**
 * The dispatcher view TaskRunnable uses; s4.t_2 is one, with U = isDispatchNeeded and S = dispatch.
 */
public interface ContinuationDispatcher {
    boolean U();

    void S(U3.i_2 context, Runnable block);

    default boolean isDispatchNeeded() {
        return U();
    }

    default void dispatch(TaskQueue queue, Runnable block) {
        S(queue, block);
    }
}
