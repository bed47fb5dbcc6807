package app.text;

public final class StringBuilderHelpers {
    private StringBuilderHelpers() {
    }

    /**
     * Mutates sb: value and suffix stay appended, so reusing sb keeps adding to it.
     */
    public static String appendAndBuild(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
