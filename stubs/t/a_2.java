// Stand-in for an R8-outlined StringBuilder append chain.
package t;

public final class a_2 {
    public static void w(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }
}
