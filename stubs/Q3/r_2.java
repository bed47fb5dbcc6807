// Stand-in for kotlin.collections.CollectionsKt.addAll under the short name the code uses.
package Q3;

import java.util.Collection;

public final class r_2 {
    public static boolean n0(Collection target, Iterable elements) { return kotlin.collections.CollectionsKt.addAll(target, elements); }
}
