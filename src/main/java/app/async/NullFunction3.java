/*
 * A three-argument Kotlin function that ignores its arguments and always returns null; INSTANCE is
 * one shared copy built with arity 3.
 */
package app.async;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class NullFunction3 extends Lambda implements Function3 {
    public static final NullFunction3 INSTANCE = new NullFunction3(3);

    public NullFunction3(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object dummy1, Object dummy2, Object dummy3) {
        return null;
    }
}
