// Stand-in for the media engine's MediaItem.LocalConfiguration: a the uri, contentType a forced content type (2 HLS, 0 DASH, 3 RTSP, 4 other) or null.
package y1;

public final class t_2 {
    public final String a;
    public final Integer contentType;

    public t_2(String uri, Integer contentType) {
        this.a = uri;
        this.contentType = contentType;
    }
}
