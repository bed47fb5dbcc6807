package playback.polling;

import android.os.Handler;
import android.os.Looper;

/** The pollers' timer: messages 1-4 on the engine's looper. */
public final class PollHandler {
    public final Handler handler;

    public PollHandler(Looper looper, Handler.Callback callback) {
        this.handler = new Handler(looper, callback);
    }

    public final void cancel(int what) {
        this.handler.removeMessages(what);
    }
}
