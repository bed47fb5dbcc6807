// Stand-in for media3 Util; a = its DEVICE_DEBUG_INFO-like string, read and ignored.
package B1;

public final class V_2 {
    public static final String a = android.os.Build.DEVICE + ", " + android.os.Build.MODEL;
}
