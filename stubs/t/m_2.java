// Stand-in for Compose animation AnimatedContentTransitionScopeImpl: d = targetSizeMap (target state -> its size state).
package t;

import java.util.LinkedHashMap;

public final class m_2 {
    public final SizeMap d = new SizeMap();

    /** Stand-in for the scatter map behind targetSizeMap; i = set. */
    public static final class SizeMap extends LinkedHashMap<Object, Object> {
        public final void i(Object key, Object value) {
            put(key, value);
        }
    }
}
