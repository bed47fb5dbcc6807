/*
 * Cancellation exception carrying its job in a transient field, which serialization skips.
 */
package s4;

import java.util.concurrent.CancellationException;

public final class t0_2 extends CancellationException {
    public final transient Z_2 a;

    public t0_2(String message, Z_2 job) {
        super(message);
        this.a = job;
    }
}
