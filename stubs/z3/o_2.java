// Stand-in for androidx AbstractResolvableFuture: a = its value, done once completed.
package z3;

public class o_2 {
    public volatile Object a;
    public final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
}
