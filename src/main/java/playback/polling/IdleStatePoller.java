/*
 * Reports a StallException with code 4 when A() is true, B() is neither 1 nor 4, and h0.n holds
 * one value other than 0 or 1 for intervalMs. A change of h0.n restarts the clock and requeues
 * message 4. Leaving the condition cancels that message.
 */
package playback.polling;

import android.os.SystemClock;

public final class IdleStatePoller {
    public boolean isPolling;
    public final PlayerPollers components;
    public final int intervalMs;
    public long lastPollTimeMs;
    /**
     * h0.n value seen at the last snapshot. It is the only value compared, so time spent under one
     * value is what counts.
     */
    public int suppressionReason;

    public IdleStatePoller(PlayerPollers components, int intervalMs) {
        this.components = components;
        this.intervalMs = intervalMs;
    }

    public final void pollIdleState() {
        H1.D_2 idlePlayer = (H1.D_2) this.components.player;
        idlePlayer.V();
        int suppressionReason = idlePlayer.h0.n;
        PollHandler pollHandler = this.components.pollHandler;
        if (((H1.D_2) this.components.player).A() && (((H1.D_2) this.components.player).B() != 1 && ((H1.D_2) this.components.player).B() != 4 && suppressionReason != 0 && suppressionReason != 1)) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // An unchanged value does not reschedule; the stall test then depends on later polls.
            if (!this.isPolling || this.suppressionReason != suppressionReason) {
                this.isPolling = true;
                this.lastPollTimeMs = elapsedRealtime;
                this.suppressionReason = suppressionReason;
                pollHandler.cancel(4);
                pollHandler.handler.sendEmptyMessageDelayed(4, this.intervalMs);
                return;
            }
            if (elapsedRealtime - this.lastPollTimeMs >= this.intervalMs) {
                this.components.reporter.a.R(new H1.l_2(2, new StallException(4, this.intervalMs), 1003));
                return;
            }
            return;
        }
        if (this.isPolling) {
            pollHandler.cancel(4);
        }
        this.isPolling = false;
    }
}
