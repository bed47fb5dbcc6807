// Stand-in for kotlin.coroutines.CoroutineContext.Element.
package U3;

public interface g_2 extends i_2 {
    h_2 getKey();
}
