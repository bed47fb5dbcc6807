package app.continuation;

import app.context.Continuation;

/**
 * The app's name for a suspend state machine's continuation; W3.c_2 with r named invokeSuspend.
 */
public abstract class BaseContinuation extends W3.c_2 {
    public BaseContinuation(Continuation completion) {
        super(completion);
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public final Object r(Object result) {
        return invokeSuspend(result);
    }
}
