package playback.polling;

public final class TimeUtil {
    private TimeUtil() {}

    /** Microseconds to milliseconds; the unset time and the end-of-source time pass through unchanged. */
    public static long toMillis(long us) {
        return us == -9223372036854775807L || us == Long.MIN_VALUE ? us : us / 1000;
    }
}
