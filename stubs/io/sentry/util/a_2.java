// Stand-in for io.sentry.util.JsonSerializationUtils.calendarToMap; hands on to the real one.
package io.sentry.util;

public final class a_2 {
    public static Object a(java.util.Calendar calendar) { return JsonSerializationUtils.calendarToMap(calendar); }
}
