package app.viewmodel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** The catalog the channel grid lists (the code names no entries). */
public enum ChannelCatalog {
    ;

    public static final EnumEntries<ChannelCatalog> channels = EnumEntriesKt.enumEntries(values());
}
