// Stand-in for a merged Compose animation lambda class; kind 0 = the snapshotFlow block of exitFinished (current and target both PostExit).
package t;

import androidx.compose.animation.EnterExitState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class p_2 extends Lambda implements Function0 {
    private final u.w0_2 transition;

    public p_2(u.w0_2 transition, int kind) {
        super(0);
        this.transition = transition;
    }

    @Override
    public Object invoke() {
        return transition.a.b() == EnterExitState.PostExit && transition.d.getValue() == EnterExitState.PostExit;
    }
}
