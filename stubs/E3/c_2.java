// Stand-in for AndroidAsync Multimap: lists of values per key; c = a new tagged list, a = first value.
package E3;

import java.util.LinkedHashMap;
import java.util.List;

public class c_2 extends LinkedHashMap<String, List<String>> {
    public J3.d_2 c() { return new J3.d_2(); }

    public String a(String key) {
        List<String> values = get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
