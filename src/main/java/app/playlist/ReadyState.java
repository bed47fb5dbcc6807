/*
 * Holds a playlist state carrying three counts (groups, channels and lines), with value-based
 * equality. Two instances are equal exactly when all three counts match, and hashCode mixes the
 * same three fields so equal states hash alike.
 */
package app.playlist;

import app.dispatch.Strings;

public final class ReadyState implements PlaylistState {
    public final int channelGroupCount;
    public final int channelCount;
    public final int lineCount;

    public ReadyState(int channelGroupCount, int channelCount, int lineCount) {
        this.channelGroupCount = channelGroupCount;
        this.channelCount = channelCount;
        this.lineCount = lineCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReadyState)) {
            return false;
        }
        ReadyState other = (ReadyState) obj;
        if (this.channelGroupCount != other.channelGroupCount) {
            return false;
        }
        if (this.channelCount != other.channelCount) {
            return false;
        }
        return this.lineCount == other.lineCount;
    }

    @Override
    public final int hashCode() {
        // Combines the counts with multiplier 31 in field order: (1, 2, 3) gives (1 * 31 + 2) * 31
        // + 3 = 1026.
        return (((this.channelGroupCount * 31) + this.channelCount) * 31) + this.lineCount;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Ready(channelGroupCount=");
        sb.append(this.channelGroupCount);
        sb.append(", channelCount=");
        sb.append(this.channelCount);
        sb.append(", lineCount=");
        // The last count and the closing ")" are handed to Strings.appendWithSuffix, which
        // produces the returned text.
        return Strings.appendWithSuffix(")", this.lineCount, sb);
    }
}
