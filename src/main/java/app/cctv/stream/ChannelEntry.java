/*
 * Value object for a channel with an id, a title and a URL, compared field by field.
 */
package app.cctv.stream;

import app.dispatch.Strings;
import app.text.StringBuilderHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelEntry {
    public final String id;
    public final String title;
    public final String url;

    public ChannelEntry(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelEntry)) {
            return false;
        }
        ChannelEntry channelEntry = (ChannelEntry) obj;
        // Intrinsics.areEqual treats two nulls as equal, so equals accepts null fields. hashCode
        // below calls id and url directly, though, and throws if either is null.
        if (!Intrinsics.areEqual(this.id, channelEntry.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, channelEntry.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, channelEntry.url)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the id hash times 31 with the title through Strings.hashStep, then adds the url's
        // hash. Objects that are equal under equals therefore get equal hashes.
        int n = Strings.hashStep(this.id.hashCode() * 31, 31, this.title);
        return this.url.hashCode() + n;
    }

    public final String toString() {
        return StringBuilderHelpers.appendAndBuild(new StringBuilder("ZgCh(id=").append(this.id).append(", title=").append(this.title).append(", url="), this.url, ")");
    }
}
