package app.dispatch2;

/**
 * Holds the object results are dispatched to; target may be null.
 */
public class ObjectDispatcher {
    public Object target;

    public ObjectDispatcher(Object target) {
        this.target = target;
    }
}
