// Stand-in for kotlin.collections.CollectionsKt functions under the short names the code uses.
package Q3;

import java.util.Collection;
import java.util.List;

public final class l_2 {
    public static Object r0(Iterable items) { return kotlin.collections.CollectionsKt.first(items); }

    public static List G0(Iterable items, Object element) { return kotlin.collections.CollectionsKt.minus(items, element); }

    public static List I0(Collection items, Object element) { return kotlin.collections.CollectionsKt.plus(items, element); }
}
