// Stand-in for the media engine's Tracks: a holds the groups.
package y1;

import java.util.List;

public final class X_2 {
    public static final X_2 EMPTY = new X_2(java.util.Collections.emptyList());
    public final List<W_2> a;

    public X_2(List<W_2> groups) {
        this.a = groups;
    }
}
