// Stand-in for Coil's MemoryCache.Key: a value key.
package imagecache;

public final class CacheKey {
    public final String key;

    public CacheKey(String key) { this.key = key; }

    @Override
    public boolean equals(Object other) { return other instanceof CacheKey && ((CacheKey) other).key.equals(key); }

    @Override
    public int hashCode() { return key.hashCode(); }
}
