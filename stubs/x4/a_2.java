// Stand-in for kotlinx.coroutines.internal ThreadContextKt (f = NO_THREAD_ELEMENTS, l = threadContextElements, m/h = update/restoreThreadContext) and LimitedDispatcherKt.checkParallelism (b).
package x4;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

public final class a_2 {
    public static final Object f = new app.markers.Marker("NO_THREAD_ELEMENTS", 6);

    public static void b(int parallelism) {
        if (parallelism < 1) throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
    }

    public static Object l(CoroutineContext context) {
        return context.fold(0, (count, element) -> element instanceof ThreadContextElement ? (Integer) count + 1 : count);
    }

    // U3 contexts carry no thread-context elements, so there is never a thread state to save.
    public static Object m(U3.i_2 context, Object countOrElement) {
        return f;
    }

    public static void h(U3.i_2 context, Object oldState) {
    }
}
