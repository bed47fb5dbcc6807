package app.sections;

import app.playlist.ComposableBlocks;

/** The six fixed items of the settings list (their content is not in the code). */
public final class Sections {
    public static final Object first = new ComposableBlocks.Empty();
    public static final Object second = new ComposableBlocks.Empty();
    public static final Object third = new ComposableBlocks.Empty();
    public static final Object fourth = new ComposableBlocks.Empty();
    public static final Object fifth = new ComposableBlocks.Empty();
    public static final Object sixth = new ComposableBlocks.Empty();

    private Sections() {
    }
}
