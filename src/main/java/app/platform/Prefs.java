/*
 * Reads and writes one private preferences file named by NAME, reached through AppDirs.context,
 * which must be set before any call.
 */
package app.platform;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.HashSet;
import java.util.Set;

/** The app's preferences (SharedPreferences). */
public final class Prefs {
    public static final String NAME = "prefs";

    private Prefs() {
    }

    public static SharedPreferences get() {
        return AppDirs.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Set value) {
        Set<String> names = new HashSet<>();
        // String.valueOf turns each element into text, so null becomes "null" and duplicates after
        // conversion collapse; apply writes in the background.
        for (Object each : value) names.add(String.valueOf(each));
        get().edit().putStringSet(key, names).apply();
    }
}
