/*
 * Builds and wires one engine's stall detector. The constructor creates four pollers, each with
 * its own timeout, then a handler on the given looper that routes messages 1 to 4 to the matching
 * poller, then a kind-0 forwarder registered on the engine. Polls run on that looper, and release
 * removes all pending messages and unregisters the forwarder.
 */
package playback.polling;

import android.os.Looper;

/**
 * The stall detector of one engine: four pollers with their own timeouts, driven by the engine's
 * onEvents (g() on a kind-0 forwarder) and by messages 1-4 on pollHandler.
 */
public final class PlayerPollers {
    public final y1.K player;
    public final H1.x reporter;
    public final y1.N_2 period = new y1.N_2();
    public final PollHandler pollHandler;
    public final BufferedPositionPoller bufferedPoller;
    public final ReadyPositionPoller readyPoller;
    public final PlaybackPositionPoller playbackPoller;
    public final IdleStatePoller idlePoller;
    public final PlayerEventForwarder forwarder;

    public PlayerPollers(y1.K player, H1.x reporter, Looper looper, int bufferingTimeoutMs, int playingTimeoutMs, int notEndingTimeoutMs, int suppressedTimeoutMs) {
        this.player = player;
        this.reporter = reporter;
        this.bufferedPoller = new BufferedPositionPoller(this, bufferingTimeoutMs);
        this.readyPoller = new ReadyPositionPoller(this, playingTimeoutMs);
        this.playbackPoller = new PlaybackPositionPoller(this, notEndingTimeoutMs);
        this.idlePoller = new IdleStatePoller(this, suppressedTimeoutMs);
        // Message what picks the poller: 1 buffered position, 2 ready position, 3 playback
        // position, 4 idle state. Any other what returns false, so the Handler falls back to its
        // own handleMessage.
        this.pollHandler = new PollHandler(looper, message -> {
            switch (message.what) {
                case 1:
                    bufferedPoller.pollBufferedPosition();
                    return true;
                case 2:
                    readyPoller.pollReadyPosition();
                    return true;
                case 3:
                    playbackPoller.pollPlaybackPosition();
                    return true;
                case 4:
                    idlePoller.pollIdleState();
                    return true;
                default:
                    return false;
            }
        });
        // Registered last, once every poller and the handler the forwarder works through already
        // exist.
        this.forwarder = new PlayerEventForwarder(0, this);
        ((H1.D_2) player).m.a(this.forwarder);
    }

    public final void release() {
        // A null token removes every pending message and callback on this handler, so no queued
        // poll of this detector runs after release.
        this.pollHandler.handler.removeCallbacksAndMessages(null);
        ((H1.D_2) this.player).m.e(this.forwarder);
    }
}
