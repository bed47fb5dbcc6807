/*
 * Context element interface whose H receives an exception together with the context it arose in.
 */
package s4;

public interface v_2 extends U3.g_2 {
    void H(U3.i_2 context, Throwable exception);
}
