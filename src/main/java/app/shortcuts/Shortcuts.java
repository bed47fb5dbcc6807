package app.shortcuts;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Shortcut choices of the settings grid (the code names none). */
public enum Shortcuts {
    ;

    public static final EnumEntries<Shortcuts> items = EnumEntriesKt.enumEntries(values());
}
