/*
 * Wraps one list of channels under a fixed category label that appears in toString. Two instances
 * are equal when their channel lists are equal. The hash is the list's hash plus a fixed constant,
 * which stays consistent with that equality.
 */
package app.cctv.stream;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelCategory {
    public final List channels;

    public ChannelCategory(List channels) {
        this.channels = channels;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelCategory)) {
            return false;
        }
        ChannelCategory channelCategory = (ChannelCategory) obj;
        if (!"4K频道".equals("4K频道")) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channels, channelCategory.channels)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.channels.hashCode() + 88936551;
    }

    public final String toString() {
        return "ZgCat(name=4K频道, chs=" + this.channels + ")";
    }
}
