package app.context;

/**
 * The app's name for a continuation; the same thing as U3.d_2.
 */
public interface Continuation extends U3.d_2 {
}
