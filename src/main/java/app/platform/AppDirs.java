package app.platform;

import android.content.Context;
import java.io.File;

/** The app's context (set once at start) and the directories under it. */
public final class AppDirs {
    public static Context context;

    private AppDirs() {
    }

    public static File filesDir() {
        return context.getFilesDir();
    }
}
