// Stand-in for the request side of B3.r_2; passed through only.
package B3;

public interface m_2 {
}
