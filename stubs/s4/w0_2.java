// Stand-in for kotlinx.coroutines.Unconfined: never needs a dispatch (t_2.U is false for it).
package s4;

public final class w0_2 extends t_2 {
    public static final w0_2 a = new w0_2();

    @Override
    public void S(U3.i_2 context, Runnable runnable) {
        throw new UnsupportedOperationException("Dispatchers.Unconfined.dispatch function can only be used by the yield function.");
    }

    @Override
    public String toString() { return "Dispatchers.Unconfined"; }
}
