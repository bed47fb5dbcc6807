package mediaplayer;

/** The controller's analytics listener on its engine; the controller takes its events through the forwarder, so it needs nothing here. */
public final class PlayerCallbacks implements H1.AnalyticsListener {
    @Override
    public final void onEvent(String name, Object value) {
    }
}
