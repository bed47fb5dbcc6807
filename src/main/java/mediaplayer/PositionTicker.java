package mediaplayer;

import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The block launched in the controller's scope on each READY: while its job is active, publishes
 * the engine position (ms) to the position listeners once a second on the main looper. It stays
 * suspended until the job is cancelled.
 */
public final class PositionTicker implements Function2 {
    public final PlayerController controller;

    public PositionTicker(PlayerController controller, Object completion) {
        this.controller = controller;
    }

    @Override
    public final Object invoke(final Object scope, Object completion) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!((x4.q_2) scope).isActive()) {
                    return;
                }
                Long position = Long.valueOf(PositionTicker.this.controller.exoPlayer.u());
                for (Function1 listener : (java.util.ArrayList<Function1>) new java.util.ArrayList(PositionTicker.this.controller.positionListeners)) {
                    listener.invoke(position);
                }
                handler.postDelayed(this, 1000L);
            }
        });
        return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
