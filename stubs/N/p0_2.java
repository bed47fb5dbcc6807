// Stand-in for androidx.compose.runtime.ProduceStateScope (a MutableState).
package N;

public interface p0_2 extends c0_2 {
    Object getValue();

    void setValue(Object value);
}
