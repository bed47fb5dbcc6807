/*
 * Ties an Observer's lifetime to a disposable effect.
 */
package app.effects;

import app.state.EffectScope;
import app.widgets.Observer;

/** On dispose, releases the observer. */
public final class ReleaseAction implements EffectScope.Result {
    public final int kind;
    public final Observer observer;

    public ReleaseAction(int kind, Observer observer) {
        this.kind = kind;
        this.observer = observer;
    }

    @Override
    public void dispose() {
        // Nothing is cleared, so each further dispose call releases the same observer again.
        observer.release();
    }
}
