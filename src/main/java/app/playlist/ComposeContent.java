/*
 * Holds a two-argument composable callback that renders the text in item.b. The kind picks one of
 * two argument sets for B0_2.b: kind 0 adds a layout modifier and a Q0.g_2 value, and the other
 * kind passes mostly defaults.
 */
package app.playlist;

import X2.B0_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContent implements Function2 {

    public final int kind;
    public final o6.a_2 item;

    public ComposeContent(o6.a_2 item, int kind) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                N.q_2 composer = (N.q_2) obj;
                // The call is made unless the low two bits of the Integer equal 2 and composer.z()
                // returns true; in that case only composer.O() runs.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.z()) {
                    // The flag 48 and mask 130556 must stay in step with the non-default modifier
                    // and Q0.g_2 arguments passed here.
                    B0_2.b(this.item.b, androidx.compose.foundation.layout.d_2.c(Z.i_2.b, 1.0f), 0L, 0L, null, null, null, 0L, null, new Q0.g_2(3), 0L, 0, false, 0, 0, null, null, composer, 48, 0, 130556);
                } else {
                    composer.O();
                }
                return Unit.INSTANCE;
            }
            default: {
                N.q_2 composer = (N.q_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.z()) {
                    // Here every optional argument is null or zero, matching flag 0 and mask
                    // 131070.
                    B0_2.b(this.item.b, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.O();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
