package analytics;

import android.util.Log;

/** Logs the engine's events: state changes, playing changes and errors. */
public final class PlaybackAnalytics implements H1.AnalyticsListener {
    @Override
    public final void onEvent(String name, Object value) {
        if (value instanceof Throwable) {
            Log.w("PlaybackAnalytics", name, (Throwable) value);
        } else {
            Log.d("PlaybackAnalytics", name + "=" + value);
        }
    }
}
