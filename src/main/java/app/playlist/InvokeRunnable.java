/*
 * Defers one call of action with the stored item and returns Unit; the two kinds currently run the
 * same call.
 */
package app.playlist;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeRunnable implements Function0 {

    public final int kind;
    public final Function1 action;
    public final o6.a_2 item;

    public InvokeRunnable(Function1 action, o6.a_2 item, int kind) {
        this.kind = kind;
        this.action = action;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.action.invoke(this.item);
                return Unit.INSTANCE;
            default:
                this.action.invoke(this.item);
                return Unit.INSTANCE;
        }
    }
}
