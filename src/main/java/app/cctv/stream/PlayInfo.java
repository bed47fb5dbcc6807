/*
 * Value object for one play target: a time, a URL, a title and a flag, all of which take part in
 * equality and hashing.
 */
package app.cctv.stream;

import app.dispatch.Strings;
import kotlin.jvm.internal.Intrinsics;

public final class PlayInfo {
    public final int time;
    public final String url;
    public final String title;
    public final boolean extended;

    public PlayInfo(int time, String url, String title, boolean extended) {
        this.time = time;
        this.url = url;
        this.title = title;
        this.extended = extended;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayInfo)) {
            return false;
        }
        PlayInfo playInfo = (PlayInfo) obj;
        if (this.time != playInfo.time) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, playInfo.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, playInfo.title)) {
            return false;
        }
        return this.extended == playInfo.extended;
    }

    public final int hashCode() {
        // Chains time, url and title through Strings.hashStep with multiplier 31, then adds 1231
        // or 1237 for the flag, the same values Boolean.hashCode uses.
        return Strings.hashStep(Strings.hashStep(this.time * 31, 31, this.url), 31, this.title) + (this.extended ? 1231 : 1237);
    }

    public final String toString() {
        // toString prints the extended flag under the label gehua.
        return "PlayInfo(t=" + this.time + ", u=" + this.url + ", title=" + this.title + ", gehua=" + this.extended + ")";
    }
}
