package app.platform;

import android.util.Log;

/** Log output. */
public final class Logs {
    private Logs() {
    }

    /**
     * The defaults argument is ignored; tag, message and error go straight to Log.e.
     */
    public static void error(String tag, String message, Throwable error, int defaults) {
        Log.e(tag, message, error);
    }
}
