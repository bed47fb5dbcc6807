package app.coroutines;

/**
 * The app's name for a coroutine job; the same thing as s4.Z_2.
 */
public interface Job extends s4.Z_2 {
}
