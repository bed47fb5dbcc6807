// Stand-in for kotlinx.coroutines.internal.LimitedDispatcher; the work is app.queue.TaskQueue's.
package x4;

public final class h_2 extends app.queue.TaskQueue {
    public h_2(s4.t_2 dispatcher, int parallelism) { super(dispatcher, parallelism); }
}
