package app.compose;

/** A composable lambda under its readable name ({@code V.a_2}). */
public class ComposableLambda extends V.a_2 {
    public ComposableLambda(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }
}
