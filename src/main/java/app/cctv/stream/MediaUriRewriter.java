package app.cctv.stream;

import app.dispatch.Strings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;

public final class MediaUriRewriter implements Function1 {
    public final String baseUri;
    public final boolean absolute;

    public MediaUriRewriter(String str, boolean z) {
        this.baseUri = str;
        this.absolute = z;
    }

    @Override
    public final Object invoke(Object obj) {
        MatchResult matchResult = (MatchResult) obj;
        Intrinsics.checkNotNullParameter(matchResult, "m");
        // The pattern needs capture group 1 holding the URI; it is resolved against baseUri and
        // re-quoted.
        String str = (String) matchResult.getGroupValues().get(1);
        return Strings.concat("URI=\"", LiveStreamProxy.resolveUrl(this.baseUri, str, this.absolute), "\"");
    }
}
