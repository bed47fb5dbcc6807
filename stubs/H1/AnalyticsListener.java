// Stand-in for the media engine's AnalyticsListener (what the engine's add/removeAnalyticsListener take).
package H1;

public interface AnalyticsListener {
    /** name is "state" (Integer), "playing" (Boolean) or "error" (y1.F_2). */
    void onEvent(String name, Object value);
}
