package app.dispatch;

public final class Strings {
    private Strings() {
    }

    public static String surround(Integer v, String prefix, String suffix) {
        return prefix + v + suffix;
    }

    public static String appendWithSuffix(String suffix, int v, StringBuilder sb) {
        return sb.append(v).append(suffix).toString();
    }

    /** LazyListScope.item(key = null, contentType = null, content). */
    public static void addItem(ListScope scope, Object content) {
        scope.item(null, null, content);
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    // One data-class hashCode step: (h + hash(s)) * m, a null string hashing to 0.
    public static int hashStep(int h, int m, String s) {
        return (h + (s == null ? 0 : s.hashCode())) * m;
    }
}
