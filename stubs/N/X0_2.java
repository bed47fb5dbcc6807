// Stand-in for androidx.compose.runtime.State.
package N;

public interface X0_2 {
    Object getValue();
}
