// Stand-in for the EmojiCompat init callback of compose's EmojiCompatStatus: sets the load state true.
package N0;

public final class h_2 implements Runnable {
    private final N.k0_2 state;
    public final Object owner;

    public h_2(N.k0_2 state, Object owner) {
        this.state = state;
        this.owner = owner;
    }

    @Override
    public void run() { state.setValue(Boolean.TRUE); }
}
