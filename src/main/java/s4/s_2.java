/*
 * Key that pairs a base key with a cast function. When the base is itself an s_2, it keeps that
 * key's base instead, so nesting never goes deeper than one level.
 */
package s4;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class s_2 implements U3.h_2 {
    public final Function1 a;
    public final U3.h_2 b;

    public s_2(U3.h_2 baseKey, Function1 safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        this.a = safeCast;
        this.b = baseKey instanceof s_2 ? ((s_2) baseKey).b : baseKey;
    }
}
