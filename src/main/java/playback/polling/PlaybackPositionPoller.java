/*
 * Detects playback that stays at or past a known duration while B() is 3, A() is true and h0.n is
 * 0. It reports a StallException with code 3 once intervalMs passes at the end without a change of
 * period key, window or item. Before the end is reached it queues message 3 for the time the end
 * is due, so the check repeats then.
 */
package playback.polling;

import android.os.SystemClock;

import java.util.Objects;

public final class PlaybackPositionPoller {
    public boolean isPolling;
    public final int intervalMs;
    public final PlayerPollers components;
    public long lastPollTimeMs;
    public int windowIndex;
    public int itemIndex;
    public Object periodKey;

    public PlaybackPositionPoller(PlayerPollers components, int intervalMs) {
        this.components = components;
        this.intervalMs = intervalMs;
    }

    public final void pollPlaybackPosition() {
        PlayerPollers components = this.components;
        y1.P_2 timeline = ((H1.D_2) components.player).w();
        boolean isEmpty = timeline.q();
        y1.K player = components.player;
        Object periodKey;
        if (isEmpty) {
            periodKey = null;
        } else {
            periodKey = timeline.m(((H1.D_2) player).t());
        }
        int windowIndex = ((H1.D_2) player).q();
        int itemIndex = ((H1.D_2) player).r();
        long positionMs = ((H1.D_2) player).u();
        long durationMs;
        // The timeline has a period but q() is -1, so both the position and the duration come from
        // that period. The period's e offset is removed from the position to match the duration.
        if (periodKey != null && windowIndex == -1) {
            y1.N_2 period = components.period;
            timeline.h(periodKey, period);
            positionMs -= TimeUtil.toMillis(period.e);
            durationMs = TimeUtil.toMillis(period.d);
        } else if (windowIndex != -1) {
            durationMs = ((H1.D_2) player).z();
        } else {
            // Long.MIN_VALUE + 1 marks a missing duration; both branches below test for it before
            // using durationMs.
            durationMs = -9223372036854775807L;
        }
        H1.D_2 playingPlayer = (H1.D_2) player;
        boolean isPlaying;
        if (playingPlayer.B() == 3 && playingPlayer.A()) {
            playingPlayer.V();
            isPlaying = playingPlayer.h0.n == 0;
        } else {
            isPlaying = false;
        }
        PollHandler pollHandler = components.pollHandler;
        if (isPlaying && durationMs != -9223372036854775807L && positionMs >= durationMs) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Position is not part of this snapshot, so any position at or past the end counts as
            // unchanged.
            if (this.isPolling && Objects.equals(periodKey, this.periodKey) && windowIndex == this.windowIndex && itemIndex == this.itemIndex) {
                if (elapsedRealtime - this.lastPollTimeMs >= this.intervalMs) {
                    components.reporter.a.R(new H1.l_2(2, new StallException(3, this.intervalMs), 1003));
                }
            } else {
                this.isPolling = true;
                this.lastPollTimeMs = elapsedRealtime;
                this.periodKey = periodKey;
                this.windowIndex = windowIndex;
                this.itemIndex = itemIndex;
                pollHandler.cancel(3);
                pollHandler.handler.sendEmptyMessageDelayed(3, this.intervalMs);
            }
            return;
        }
        // Cancelled on every call that is not at the end, and then requeued only while playing
        // with a known duration.
        pollHandler.cancel(3);
        if (isPlaying && durationMs != -9223372036854775807L) {
            // Check again when the end should be reached at the current speed
            H1.D_2 speedPlayer = (H1.D_2) player;
            speedPlayer.V();
            // Example: duration 60000, position 57000 and h0.o.a at 1.5 give ceil(3000 / 1.5) =
            // 2000 ms. A fractional result rounds up, so the check lands at or after the expected
            // end.
            int delayMs = (int) Math.ceil((durationMs - positionMs) / speedPlayer.h0.o.a);
            pollHandler.handler.sendEmptyMessageDelayed(3, delayMs);
        }
        this.isPolling = false;
    }
}
