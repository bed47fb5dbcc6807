package app.sources;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Kinds of channel source the settings offer. */
public enum SourceType {
    GITHUB_GIST;

    public static final EnumEntries<SourceType> items = EnumEntriesKt.enumEntries(values());
}
