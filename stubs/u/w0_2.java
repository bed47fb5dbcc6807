// Stand-in for Compose animation Transition<EnterExitState>: a = transitionState (b() = currentState), d = targetState.
package u;

public final class w0_2 {
    public final TransitionState a;
    public final N.c0_2 d;

    public w0_2(Object initial) {
        this.a = new TransitionState(initial);
        this.d = new N.k0_2(initial, N.W_2.f);
    }

    /** Stand-in for TransitionState: holds the current state in a snapshot state. */
    public static final class TransitionState {
        public final N.c0_2 current;

        TransitionState(Object initial) {
            this.current = new N.k0_2(initial, N.W_2.f);
        }

        public Object b() {
            return current.getValue();
        }
    }
}
