// Stand-in for kotlin.coroutines.Continuation: f = getContext, h = resumeWith (results as kotlin.Result boxes them).
package U3;

public interface d_2 {
    i_2 f();

    void h(Object result);
}
