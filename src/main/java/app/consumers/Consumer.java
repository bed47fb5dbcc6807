/*
 * Single-method interface taking any object, including null, and returning nothing.
 */
package app.consumers;

public interface Consumer {
    void accept(Object value);
}
