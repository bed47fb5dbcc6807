/*
 * Callback interface that receives a segment and an index within it.
 */
package s4;

public interface z0_2 {
    void a(x4.r_2 segment, int index);
}
