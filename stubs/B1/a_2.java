// Stand-in for media3 common Log: f = e(tag, message, throwable).
package B1;

public final class a_2 {
    public static void f(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
