/*
 * Adapts androidx lifecycle observation to the app's one-method LifecycleHandler, so a handler can
 * be added to any Lifecycle.
 */
package app.observers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import app.shortcuts.LifecycleHandler;

/** Lifecycle observer that hands each event to its handler. */
public final class LifecycleForwarder implements LifecycleEventObserver {
    public final int kind;
    public final LifecycleHandler handler;

    public LifecycleForwarder(int kind, LifecycleHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // The source owner is dropped; only the event reaches the handler, and a null handler
        // throws here.
        handler.handle(event);
    }
}
