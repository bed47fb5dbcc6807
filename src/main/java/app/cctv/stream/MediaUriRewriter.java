/*
 * Replacement callback for a regex match. It takes capture group 1 as a URI, resolves it against
 * the stored base with LiveStreamProxy.resolveUrl, and returns it as URI="...". The pattern must
 * have at least one group, or get(1) throws.
 */
package app.cctv.stream;

import app.dispatch.Strings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;

public final class MediaUriRewriter implements Function1 {
    public final String baseUri;
    public final boolean absolute;

    public MediaUriRewriter(String baseUri, boolean absolute) {
        this.baseUri = baseUri;
        this.absolute = absolute;
    }

    @Override
    public final Object invoke(Object obj) {
        MatchResult matchResult = (MatchResult) obj;
        Intrinsics.checkNotNullParameter(matchResult, "m");
        String uri = (String) matchResult.getGroupValues().get(1);
        return Strings.concat("URI=\"", LiveStreamProxy.resolveUrl(this.baseUri, uri, this.absolute), "\"");
    }
}
