package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** How an item is shown. */
public enum ItemVisibility {
    HIDDEN;

    public static final EnumEntries<ItemVisibility> items = EnumEntriesKt.enumEntries(values());
}
