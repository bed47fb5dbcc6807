package app.settings;

/** The program settings object (a singleton). */
public final class ProgramSettings {
    public static final ProgramSettings INSTANCE = new ProgramSettings();

    private ProgramSettings() {
    }
}
