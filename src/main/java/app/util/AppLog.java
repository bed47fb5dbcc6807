package app.util;

/** A logger under a tag. */
public final class AppLog {
    private final String tag;

    public AppLog(String tag) {
        this.tag = tag;
    }

    public String tag() {
        return tag;
    }
}
