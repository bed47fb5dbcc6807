// Stand-in for Coil's RealWeakMemoryCache.InternalValue.
package imagecache;

import android.graphics.Bitmap;
import java.lang.ref.WeakReference;
import java.util.Map;

public final class WeakEntry {
    public final int identityHashCode;
    public final WeakReference<Bitmap> bitmap;
    public final Map<?, ?> extras;
    public final int size;

    public WeakEntry(int identityHashCode, WeakReference<Bitmap> bitmap, Map<?, ?> extras, int size) {
        this.identityHashCode = identityHashCode;
        this.bitmap = bitmap;
        this.extras = extras;
        this.size = size;
    }
}
