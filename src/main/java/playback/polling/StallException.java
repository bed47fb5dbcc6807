/*
 * Defines the error a stall detector raises, carrying which check failed and the timeout it
 * exceeded; the message is built from both.
 */
package playback.polling;

/** Kind 1 buffering without progress, 2 playing without progress, 3 playing past the end, 4 suppressed too long. */
public final class StallException extends IllegalStateException {
    public final int kind;
    public final int timeoutMs;

    public StallException(int kind, int timeoutMs) {
        super(describe(kind) + " for " + timeoutMs + " ms");
        this.kind = kind;
        this.timeoutMs = timeoutMs;
    }

    private static String describe(int kind) {
        switch (kind) {
            case 1:
                return "Player stuck buffering with no progress";
            case 2:
                return "Player stuck playing with no progress";
            case 3:
                return "Player stuck playing without ending";
            case 4:
                return "Player stuck with suppressed playback";
            default:
                // Any kind outside 1 to 4 gets this text; for example, kind 0 with 5000 gives
                // "Player stuck buffering and not loading for 5000 ms".
                return "Player stuck buffering and not loading";
        }
    }
}
