// Stand-in for Compose runtime top-level functions: Z = updateChangedFlags, c = DisposableEffect(key, effect), W = snapshotFlow, O = mutableStateOf.
package N;

import app.state.EffectScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class d_2 {
    private static final int LOW = 0x12492492;
    private static final int HIGH = LOW << 1;

    public static int Z(int flags) {
        int low = flags & LOW;
        int high = flags & HIGH;
        return (flags & ~(LOW | HIGH)) | (low | (high >> 1)) | ((low << 1) & high);
    }

    /** Runs effect once per key; the result it returns is disposed when the key changes or the effect leaves. */
    public static void c(Object key, Function1 effect, q_2 composer) {
        boolean changed = composer.g(key);
        Object held = composer.J();
        if (changed || held == m_2.a) {
            q_2.forget(held);
            Effect e = new Effect();
            composer.e0(e);
            e.result = effect.invoke(e);
        }
    }

    public static Flow W(Function0 block) {
        return FlowKt.distinctUntilChanged(FlowKt.map(k0_2.WRITES, (v, cont) -> block.invoke()));
    }

    public static k0_2 O(Object value, W_2 policy) {
        return new k0_2(value, policy);
    }

    static final class Effect extends EffectScope {
        Object result;

        void dispose() {
            if (result instanceof EffectScope.Result) ((EffectScope.Result) result).dispose();
            result = null;
        }
    }
}
