// Stand-in for the media engine's MediaItem: b the local configuration.
package y1;

public final class x {
    public final t_2 b;

    public x(String uri, Integer contentType) {
        this.b = new t_2(uri, contentType);
    }
}
