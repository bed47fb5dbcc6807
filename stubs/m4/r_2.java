// Stand-in for kotlin.text.StringsKt functions under the short names the code uses; hands on to the real ones.
package m4;

public final class r_2 {
    public static String X(String text, String oldValue, boolean ignoreCase, String newValue) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    public static boolean Z(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
