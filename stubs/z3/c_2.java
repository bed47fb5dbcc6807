// Stand-in for AbstractResolvableFuture.Failure: the exception a future failed with.
package z3;

public final class c_2 {
    public final Throwable a;

    public c_2(Throwable exception) { this.a = exception; }
}
