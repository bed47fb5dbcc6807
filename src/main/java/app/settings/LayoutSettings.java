package app.settings;

/** The layout settings object (a singleton). */
public final class LayoutSettings {
    public static final LayoutSettings INSTANCE = new LayoutSettings();

    private LayoutSettings() {
    }
}
