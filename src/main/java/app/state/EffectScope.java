package app.state;

/** The receiver of a DisposableEffect body ({@code N.d_2.c}); the body returns a {@link Result}. */
public class EffectScope {
    /** What a DisposableEffect body returns: dispose runs when its key changes or it leaves the screen. */
    public interface Result {
        void dispose();
    }
}
