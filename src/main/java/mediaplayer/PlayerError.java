package mediaplayer;

/** An error shown for the current stream: the engine's error name with the MEDIA3_ERROR prefix, and its code. */
public final class PlayerError {
    public static final PlayerError RETRIES_EXHAUSTED = new PlayerError("RETRIES_EXHAUSTED", 3003);
    public final String name;
    public final int code;

    public PlayerError(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public final String toString() {
        return "PlayerError(name=" + this.name + ", code=" + this.code + ")";
    }
}
