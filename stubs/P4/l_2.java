// Stand-in for okhttp3 RealConnectionPool (5 idle connections kept 5 time units).
package P4;

import java.util.concurrent.TimeUnit;

public final class l_2 {
    public final O4.f_2 a;
    public final long b;

    public l_2(O4.f_2 taskRunner, TimeUnit timeUnit) {
        this.a = taskRunner;
        this.b = timeUnit.toNanos(5);
    }
}
