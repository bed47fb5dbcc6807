// Stand-in for the response side of B3.r_2: c receives a value.
package B3;

public interface k_2 {
    void c(Object value);
}
