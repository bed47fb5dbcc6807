package app.subscriptions;

/** A subscription that can be disposed. */
public interface Subscription {
    void dispose();
}
