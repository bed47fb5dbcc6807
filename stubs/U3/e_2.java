// Stand-in for kotlin.coroutines.ContinuationInterceptor.Key.
package U3;

public final class e_2 implements h_2 {
    public static final h_2 a = new e_2();
}
