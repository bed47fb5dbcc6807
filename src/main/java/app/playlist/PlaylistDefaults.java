package app.playlist;

/** The playlist defaults object (a singleton). */
public final class PlaylistDefaults {
    public static final PlaylistDefaults INSTANCE = new PlaylistDefaults();

    private PlaylistDefaults() {
    }
}
