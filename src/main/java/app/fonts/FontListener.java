/*
 * A one-method callback handed the android Typeface that finished loading.
 */
package app.fonts;

import android.graphics.Typeface;

public interface FontListener {
    void onTypefaceLoaded(Typeface typeface);
}
