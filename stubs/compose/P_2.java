// Stand-in for Compose animation SizeAnimationModifierNode.AnimData: a = the size Animatable, b = packed start size.
package compose;

public final class P_2 {
    public final u.c_2 a;
    public final long b;

    public P_2(u.c_2 anim, long startSize) {
        this.a = anim;
        this.b = startSize;
    }
}
