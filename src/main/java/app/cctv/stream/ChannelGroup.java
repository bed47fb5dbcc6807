/*
 * Value object for a channel group with an id, a title and a long count. Equality and hashing
 * cover all three fields.
 */
package app.cctv.stream;

import app.dispatch.Strings;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelGroup {
    public final String id;
    public final String title;
    public final long typeCount;

    public ChannelGroup(String id, String title, long typeCount) {
        this.id = id;
        this.title = title;
        this.typeCount = typeCount;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelGroup)) {
            return false;
        }
        ChannelGroup channelGroup = (ChannelGroup) obj;
        if (!Intrinsics.areEqual(this.id, channelGroup.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, channelGroup.title)) {
            return false;
        }
        return this.typeCount == channelGroup.typeCount;
    }

    public final int hashCode() {
        int n = Strings.hashStep(this.id.hashCode() * 31, 31, this.title);
        long j = this.typeCount;
        // Folds the 64-bit count into 32 bits by XOR-ing its high and low halves, as Long.hashCode
        // does. For 0x1_00000001 both halves are 1, so this term is 0, while a count of 5 gives 5.
        return n + ((int) (j ^ (j >>> 32)));
    }

    public final String toString() {
        return "ZgGroup(id=" + this.id + ", title=" + this.title + ", typeCount=" + this.typeCount + ")";
    }
}
