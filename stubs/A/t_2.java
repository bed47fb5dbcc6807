// Stand-in for a merged Compose animation lambda class; kind 10 = AnimatedContent's DisposableEffect body: on dispose the
// state (b) leaves currentlyVisible (a) and the scope's targetSizeMap (c.d).
package A;

import app.state.EffectScope;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class t_2 extends Lambda implements Function1 {
    private final Object a;
    private final Object b;
    private final Object c;

    public t_2(Object a, Object b, Object c, int kind) {
        super(1);
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public Object invoke(Object effectScope) {
        return (EffectScope.Result) () -> {
            ((X.q_2) a).remove(b);
            ((t.m_2) c).d.remove(b);
        };
    }
}
