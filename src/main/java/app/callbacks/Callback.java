/*
 * Single-method interface; implementers receive an Exception through onError.
 */
package app.callbacks;

public interface Callback {
    void onError(Exception error);
}
