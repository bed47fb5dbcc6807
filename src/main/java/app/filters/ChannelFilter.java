package app.filters;

/** A channel filter of four properties; each bit of defaults set leaves that property at its default (null, null, false, null). */
public final class ChannelFilter {
    public final Object first;
    public final Object second;
    public final boolean enabled;
    public final Object fourth;

    public ChannelFilter(Object first, Object second, boolean enabled, Object fourth, int defaults) {
        this.first = (defaults & 1) != 0 ? null : first;
        this.second = (defaults & 2) != 0 ? null : second;
        this.enabled = (defaults & 4) == 0 && enabled;
        this.fourth = (defaults & 8) != 0 ? null : fourth;
    }
}
