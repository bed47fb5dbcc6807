// Stand-in for Compose animation's internal AnimatedVisibilityScopeImpl: a = targetSize (a state holding an R0.i_2).
package androidx.compose.animation;

public final class AnimatedVisibilityScopeImpl implements t.u_2 {
    public final Object a;

    public AnimatedVisibilityScopeImpl(Object targetSize) {
        this.a = targetSize;
    }
}
