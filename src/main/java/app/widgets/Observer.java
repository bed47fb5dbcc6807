package app.widgets;

import app.subscriptions.Subscription;

/** Watches a subscription; released when its effect leaves the screen. */
public interface Observer {
    void observe(Subscription subscription, boolean active);

    void release();
}
