// Stand-in for kotlin.coroutines.ContinuationInterceptor (marker here; dispatchers implement it).
package U3;

public interface f_2 extends g_2 {
}
