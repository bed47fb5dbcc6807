// Stand-in for kotlin.coroutines.CoroutineContext.Key.
package U3;

public interface h_2 {
}
