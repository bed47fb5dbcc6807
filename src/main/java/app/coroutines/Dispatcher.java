package app.coroutines;

import app.results.DispatchResult;

/**
 * Receives a dispatch result posted to it.
 */
public interface Dispatcher {
    void deliver(DispatchResult result);
}
