// Stand-in for Coil's WeakMemoryCache (get, set, trimMemory).
package imagecache;

import android.graphics.Bitmap;
import java.util.Map;

public interface WeakBitmapCache {
    CachedValue getBitmap(CacheKey key);

    void putBitmap(CacheKey key, Bitmap bitmap, Map<?, ?> extras, int size);

    void trimMemory(int level);
}
