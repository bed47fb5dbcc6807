/*
 * Cleanup result of a lifecycle effect: disposing it unregisters the stored observer from the
 * owner.
 */
package app.effects;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import app.state.EffectScope;

/** On dispose, removes the observer from the owner's lifecycle. */
public final class DisposeAction implements EffectScope.Result {
    public final LifecycleOwner owner;
    public final int kind;
    public final LifecycleEventObserver observer;

    public DisposeAction(LifecycleOwner owner, int kind, LifecycleEventObserver observer) {
        this.owner = owner;
        this.kind = kind;
        this.observer = observer;
    }

    @Override
    public void dispose() {
        // Removes the observer from the owner's current lifecycle, so it receives no events after
        // dispose.
        owner.getLifecycle().removeObserver(observer);
    }
}
