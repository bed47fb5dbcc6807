// Stand-in for the merged Compose singleton: the type of Composer.Empty and, as f, the structural-equality mutation policy.
package N;

import java.util.Objects;

public final class W_2 {
    public static final W_2 f = new W_2();

    /** Whether a write of b over a changes nothing. */
    public boolean a(Object a, Object b) { return Objects.equals(a, b); }
}
