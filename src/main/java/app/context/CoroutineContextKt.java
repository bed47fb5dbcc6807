/*
 * Holds only the public constant TAG, the string CoroutineContext.
 */
package app.context;

public final class CoroutineContextKt {
    public static final String TAG = "CoroutineContext";
}
