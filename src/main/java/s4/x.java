/*
 * Interface for types that expose a context through m().
 */
package s4;

public interface x {
    U3.i_2 m();
}
