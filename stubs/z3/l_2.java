// Stand-in for AbstractResolvableFuture statics: p = the atomic helper (i = casValue), S = complete.
package z3;

public final class l_2 {
    public static final Helper p = new Helper();

    public static void S(o_2 future) { future.done.countDown(); }

    public static final class Helper {
        public boolean i(o_2 future, Object expect, Object update) {
            synchronized (future) {
                if (future.a != expect) return false;
                future.a = update;
                return true;
            }
        }
    }
}
