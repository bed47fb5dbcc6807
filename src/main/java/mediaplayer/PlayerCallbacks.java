package mediaplayer;

import java.util.ArrayList;

/** The controller's analytics listener on its engine: passes each engine event (name, value) to its listeners. */
public final class PlayerCallbacks implements H1.AnalyticsListener {
    public final ArrayList listeners = new ArrayList();

    @Override
    public final void onEvent(String name, Object value) {
        for (d4.e_2 listener : (ArrayList<d4.e_2>) new ArrayList(this.listeners)) {
            listener.g(name, value);
        }
    }
}
