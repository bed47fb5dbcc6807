package app.results;

/**
 * A result handed to an app.coroutines.Dispatcher.
 */
public interface DispatchResult {
}
