package playback.polling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Runs one round of the four stall checks of the given detector on each broadcast it receives. */
public final class PollingReceiver extends BroadcastReceiver {
    public final PlayerPollers pollers;

    public PollingReceiver(PlayerPollers pollers) {
        this.pollers = pollers;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.pollers.forwarder.g();
    }
}
