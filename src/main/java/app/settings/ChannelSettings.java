package app.settings;

/** The channel settings object (a singleton). */
public final class ChannelSettings {
    public static final ChannelSettings INSTANCE = new ChannelSettings();

    private ChannelSettings() {
    }
}
