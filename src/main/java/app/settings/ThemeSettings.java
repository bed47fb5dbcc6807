package app.settings;

/** The theme settings object (a singleton). */
public final class ThemeSettings {
    public static final ThemeSettings INSTANCE = new ThemeSettings();

    private ThemeSettings() {
    }
}
