// Stand-in for Compose animation AnimationResult: a = end state, b = end reason (R8-unboxed: 1 BoundReached, 2 Finished).
package u;

public final class j {
    public final c_2 a;
    public final int b;

    public j(c_2 endState, int endReason) {
        this.a = endState;
        this.b = endReason;
    }
}
