package app.observers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import app.shortcuts.LifecycleHandler;

/** Lifecycle observer that hands each event to its handler. */
public final class OptionItem4 implements LifecycleEventObserver {
    public final int kind;
    public final LifecycleHandler handler;

    public OptionItem4(int kind, LifecycleHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        handler.handle(event);
    }
}
