package app.async;

/**
 * The state a SuspendOwner is resumed in.
 */
public interface SuspendState {
}
