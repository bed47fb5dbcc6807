// Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault under the short name the code uses.
package Q3;

import java.util.Collection;

public final class n_2 {
    public static int k0(Iterable items, int fallback) {
        return items instanceof Collection ? ((Collection) items).size() : fallback;
    }
}
