package app.shortcuts;

import androidx.lifecycle.Lifecycle;

/** Told of each lifecycle event of the screen's owner. */
public interface LifecycleHandler {
    void handle(Lifecycle.Event event);
}
