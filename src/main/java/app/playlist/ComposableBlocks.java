package app.playlist;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Bodies of the static composable lambdas (the *StateKeys and the settings sections); the code shows none of their content, so they draw nothing. */
public final class ComposableBlocks {
    public static final Object oStateKeysBlock = new Empty();
    public static final Object pStateKeysBlock = new Empty();
    public static final Object qStateKeysBlock = new Empty();
    public static final Object rStateKeysBlock = new Empty();
    public static final Object sStateKeysBlock = new Empty();

    private ComposableBlocks() {
    }

    public static final class Empty implements Function2, Function3 {
        @Override
        public Object invoke(Object composer, Object changed) {
            return Unit.INSTANCE;
        }

        @Override
        public Object invoke(Object scope, Object composer, Object changed) {
            return Unit.INSTANCE;
        }
    }
}
