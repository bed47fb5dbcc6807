/*
 * A continuation that, on resume, stores the resumed value in result, sets the highest bit of
 * state and then re-enters owner.step with itself, so the owner's step method drives the work each
 * time it is resumed.
 */
package app.async;

import app.context.Continuation;
import app.continuation.BaseContinuation;

public final class SuspendContinuation extends BaseContinuation {

    public SuspendOwner helper;
    public Object result;
    public final SuspendOwner owner;
    public int state;


    public SuspendContinuation(SuspendOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.step(this);
    }
}
