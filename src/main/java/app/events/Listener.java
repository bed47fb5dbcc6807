/*
 * A one-method callback for Event values, so a lambda can implement it.
 */
package app.events;

public interface Listener {
    void onEvent(Event event);
}
