package app.notice;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;
import app.platform.AppDirs;
import java.util.HashMap;
import java.util.Map;

/** Popup notices, shown as toasts; a notice with an id replaces the last one with that id. */
public class Notices {
    private static final Map<String, Toast> shown = new HashMap<>();

    /** Bit 3 of defaults leaves the duration at its default (a short toast); one over 2 s shows long. */
    public static void show(String message, boolean unused, Object unused2, long durationMs, String id, int defaults) {
        boolean longer = (defaults & 8) == 0 && durationMs > 2000L;
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = Toast.makeText(AppDirs.context, message, longer ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (id != null) {
                Toast last = shown.put(id, toast);
                if (last != null) last.cancel();
            }
            toast.show();
        });
    }
}
