// Stand-in for the snapshot state (mutableStateOf / mutableIntStateOf): a write its policy sees as a change recomposes the screens.
package N;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public class k0_2 implements p0_2, app.state.MutableState, app.state.IndexSetter {
    /** Counts state writes; snapshotFlow re-reads its block on each. */
    static final MutableStateFlow<Integer> WRITES = StateFlowKt.MutableStateFlow(0);

    private final W_2 policy;
    private volatile Object value;

    public k0_2(Object value, W_2 policy) {
        this.value = value;
        this.policy = policy;
    }

    @Override
    public Object getValue() { return value; }

    @Override
    public void setValue(Object value) {
        if (policy.a(this.value, value)) return;
        this.value = value;
        synchronized (WRITES) { WRITES.setValue(WRITES.getValue() + 1); }
        q_2.invalidateAll();
    }

    @Override
    public int h() { return ((Number) value).intValue(); }

    @Override
    public void i(int value) { setValue(value); }
}
