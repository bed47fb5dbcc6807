// Stand-in for kotlinx.coroutines.Job: a = cancel(cause).
package s4;

import java.util.concurrent.CancellationException;

public interface Z_2 {
    void a(CancellationException cause);
}
