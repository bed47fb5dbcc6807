package app.queue;

import app.async.TaskRunnable;
import app.coroutines.ContinuationDispatcher;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs the tasks dispatched to it on dispatcher, with at most parallelism workers at a time. Each
 * worker is a TaskRunnable that drains the queue.
 */
public class TaskQueue extends s4.t_2 {
    public final ContinuationDispatcher dispatcher;
    private final int parallelism;
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private int runningWorkers;

    public TaskQueue(s4.t_2 dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    @Override
    public void S(U3.i_2 context, Runnable block) {
        queue.add(block);
        synchronized (this) {
            if (runningWorkers >= parallelism) {
                return;
            }
            runningWorkers++;
        }
        Runnable task = poll();
        if (task != null) {
            dispatcher.dispatch(this, new TaskRunnable(task, 7, this));
        }
    }

    /**
     * Takes the next task; when there is none, the calling worker is released and null returned.
     */
    public Runnable poll() {
        while (true) {
            Runnable task = queue.poll();
            if (task != null) {
                return task;
            }
            synchronized (this) {
                runningWorkers--;
                if (queue.isEmpty()) {
                    return null;
                }
                runningWorkers++;
            }
        }
    }
}
