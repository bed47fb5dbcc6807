// Stand-in for Compose animation SizeAnimationModifierNode: n = animationSpec, p = finishedListener (initial, target size).
package compose;

import kotlin.jvm.functions.Function2;

public final class T_2 {
    public final Object n;
    public final Function2 p;

    public T_2(Object spec, Function2 listener) {
        this.n = spec;
        this.p = listener;
    }
}
