// Stand-in for okhttp3 TaskRunner: i = INSTANCE.
package O4;

public final class f_2 {
    public static final f_2 i = new f_2();
}
