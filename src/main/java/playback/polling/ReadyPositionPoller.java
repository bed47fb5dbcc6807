/*
 * Reports a StallException with code 2 when, while B() is 3, A() is true and h0.n is 0, the period
 * key, window index, item index and position all stay the same for intervalMs. Any change restarts
 * the clock and requeues message 2; leaving the condition cancels it. It uses the same playing
 * test as PlaybackPositionPoller but also tracks position, so it covers a position that stops
 * moving before the end.
 */
package playback.polling;

import android.os.SystemClock;

import java.util.Objects;

public final class ReadyPositionPoller {
    public final PlayerPollers components;
    public boolean isPolling;
    public final int intervalMs;
    public long lastPollTimeMs;
    public int windowIndex;
    public int itemIndex;
    public Object periodKey;

    /**
     * Last snapshot's position, after the period offset adjustment below.
     */
    public long positionMs;

    public ReadyPositionPoller(PlayerPollers components, int intervalMs) {
        this.components = components;
        this.intervalMs = intervalMs;
    }

    public final void pollReadyPosition() {
        y1.P_2 timeline;
        H1.D_2 readyPlayer = (H1.D_2) this.components.player;
        // h0.n is read only once the first two tests pass, and it must be 0 as well.
        boolean isReady = readyPlayer.B() == 3 && readyPlayer.A();
        if (isReady) {
            readyPlayer.V();
            isReady = readyPlayer.h0.n == 0;
        }
        PollHandler pollHandler = this.components.pollHandler;
        if (!isReady) {
            if (this.isPolling) {
                pollHandler.cancel(2);
            }
            this.isPolling = false;
            return;
        }
        y1.K player = this.components.player;
        timeline = ((H1.D_2) player).w();
        Object periodKey = timeline.q() ? null : timeline.m(((H1.D_2) player).t());
        int windowIndex = ((H1.D_2) player).q();
        int itemIndex = ((H1.D_2) player).r();
        long positionMs = ((H1.D_2) player).u();
        // When the timeline has a period but q() returned -1, the position is shifted by the
        // period's e value, as the other pollers do.
        if (periodKey != null && windowIndex == -1) {
            positionMs -= TimeUtil.toMillis(timeline.h(periodKey, this.components.period).e);
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (!this.isPolling || !Objects.equals(periodKey, this.periodKey) || windowIndex != this.windowIndex || itemIndex != this.itemIndex || positionMs != this.positionMs) {
            this.isPolling = true;
            this.lastPollTimeMs = elapsedRealtime;
            this.periodKey = periodKey;
            this.windowIndex = windowIndex;
            this.itemIndex = itemIndex;
            this.positionMs = positionMs;
            pollHandler.cancel(2);
            pollHandler.handler.sendEmptyMessageDelayed(2, this.intervalMs);
            return;
        }
        // An unchanged snapshot younger than intervalMs does nothing; lastPollTimeMs is not reset
        // after a report, so later unchanged polls report again.
        if (elapsedRealtime - this.lastPollTimeMs >= this.intervalMs) {
            this.components.reporter.a.R(new H1.l_2(2, new StallException(2, this.intervalMs), 1003));
        }
    }
}
