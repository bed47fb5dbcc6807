// Stand-in for androidx.compose.runtime.MutableIntState: h = getIntValue, i = setIntValue.
package N;

public interface h0_2 {
    int h();

    void i(int value);
}
