package mediaplayer;

import android.os.Handler;
import android.os.Looper;

/**
 * The block launched in the controller's scope on each READY: while its job is active, publishes
 * the engine position (ms) to the position listeners once a second on the main looper. It stays
 * suspended until the job is cancelled.
 */
public final class PositionTicker implements d4.e_2 {
    public final PlayerController controller;

    public PositionTicker(PlayerController controller, Object completion) {
        this.controller = controller;
    }

    @Override
    public final Object g(final Object scope, Object completion) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!((x4.q_2) scope).isActive()) {
                    return;
                }
                Long position = Long.valueOf(PositionTicker.this.controller.exoPlayer.u());
                for (d4.c_2 listener : (java.util.ArrayList<d4.c_2>) new java.util.ArrayList(PositionTicker.this.controller.positionListeners)) {
                    listener.a(position);
                }
                handler.postDelayed(this, 1000L);
            }
        });
        return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
