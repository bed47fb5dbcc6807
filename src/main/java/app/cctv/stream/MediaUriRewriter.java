package app.cctv.stream;

import app.dispatch.Strings;

public final class MediaUriRewriter implements d4.c_2 {
    public final String baseUri;
    public final boolean absolute;

    public MediaUriRewriter(String baseUri, boolean absolute) {
        this.baseUri = baseUri;
        this.absolute = absolute;
    }

    @Override
    public final Object a(Object obj) {
        m4.h_2 matchResult = (m4.h_2) obj;
        e4.j.f(matchResult, "m");
        // The pattern needs capture group 1 holding the URI; it is resolved against baseUri and
        // re-quoted.
        String uri = (String) matchResult.a().get(1);
        return Strings.concat("URI=\"", LiveStreamProxy.resolveUrl(this.baseUri, uri, this.absolute), "\"");
    }
}
