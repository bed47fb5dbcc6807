/*
 * Holds a static name normalizer and shared static fields. normalizeName maps names written with
 * different dashes, spacing or letter case to one form.
 */
package app.cctv.stream;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class NameNormalizer {
    public static volatile String cachedName;
    public static final v4.L concurrencyLimiter = v4.M.a(0, 8, 1);
    public static final v4.L limiterAlias = concurrencyLimiter;

    // Strips dashes and spaces (ASCII and full-width) and upper-cases the rest.
    public static String normalizeName(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Upper-casing uses Locale.ROOT, so the result does not change with the device language;
        // for example "cctv-1 hd" becomes "CCTV1HD".
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(name, "-", "", false), "\uff0d", "", false), "\u2014", "", false), "\u2013", "", false), " ", "", false), "\u3000", "", false).toUpperCase(Locale.ROOT);
    }
}
