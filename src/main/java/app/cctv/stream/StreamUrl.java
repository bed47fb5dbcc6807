/*
 * Pairs a URL, checked as non-null in the constructor, with an unchecked bandwidth value.
 */
package app.cctv.stream;

import kotlin.jvm.internal.Intrinsics;

public final class StreamUrl {
    public final String url;
    public final long bandwidth;

    public StreamUrl(String url, long bandwidth) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.bandwidth = bandwidth;
    }
}
