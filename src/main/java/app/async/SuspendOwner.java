package app.async;

import kotlin.Unit;

/**
 * Owner of a suspend state machine: step runs it from its continuation's state, resume continues
 * it with a value in the given state.
 */
public interface SuspendOwner {
    Object step(SuspendContinuation continuation);

    void resume(SuspendState state, Unit value);
}
