package app.coroutines;

import android.util.Log;

/**
 * Reports a failure no caller is left to receive.
 */
public final class Logger {
    public static void error(String tag, Throwable error) {
        Log.e(tag, "Uncaught exception in a queued task", error);
    }
}
