/*
 * Formats a name/value Pair as a quoted JSON member, "name":"value". Both parts pass through
 * CctvSessionManager.escapeJson: the name always with false, and the value with the flag fixed at
 * construction.
 */
package app.cctv.stream;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class KeyValueEncoder implements Function1 {
    public final boolean escapeValues;

    public KeyValueEncoder(boolean escapeValues) {
        this.escapeValues = escapeValues;
    }

    @Override
    public final Object invoke(Object obj) {
        Pair nameValue = (Pair) obj;
        Intrinsics.checkNotNullParameter(nameValue, "it");
        return "\"" + CctvSessionManager.escapeJson((String) nameValue.getFirst(), false) + "\":\"" + CctvSessionManager.escapeJson((String) nameValue.getSecond(), this.escapeValues) + "\"";
    }
}
