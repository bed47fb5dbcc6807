/*
 * Detects a stall while B() is 2, A() is true and h0.n is 0, and reports a StallException with
 * code 1 when the buffering snapshot stays unchanged for intervalMs. The snapshot holds the period
 * key, window index, item index, total buffered duration and buffer gap. Each pollBufferedPosition
 * call rebuilds it, and any difference restarts the clock and requeues message 1 on the
 * pollHandler shared through PlayerPollers. PlayerEventForwarder.g calls this poller first of the
 * four.
 */
package playback.polling;

import H1.k0_2;

import android.os.SystemClock;

import java.util.Objects;

public final class BufferedPositionPoller {
    /**
     * Last snapshot's toMillis(h0.r) minus the buffered-ahead time, clamped to zero.
     */
    public long bufferGapMs;
    public final PlayerPollers components;
    /**
     * False forces the next qualifying poll to take a fresh snapshot instead of testing for a
     * stall.
     */
    public boolean isPolling;
    public final int intervalMs;
    /**
     * elapsedRealtime when the snapshot last changed; a stall is reported once the current time is
     * at least intervalMs past it.
     */
    public long lastPollTimeMs;
    public int windowIndex;
    public int itemIndex;
    public Object periodKey;
    public long totalBufferedDurationMs;

    public BufferedPositionPoller(PlayerPollers components, int intervalMs) {
        this.components = components;
        this.intervalMs = intervalMs;
    }

    public final void pollBufferedPosition() {
        if (((H1.D_2) this.components.player).B() == 2 && ((H1.D_2) this.components.player).A()) {
            H1.D_2 bufferingPlayer = (H1.D_2) this.components.player;
            bufferingPlayer.V();
            if (bufferingPlayer.h0.n == 0) {
                y1.P_2 timeline = ((H1.D_2) this.components.player).w();
                Object periodKey;
                if (timeline.q()) {
                    periodKey = null;
                } else {
                    periodKey = timeline.m(((H1.D_2) this.components.player).t());
                }
                int windowIndex = ((H1.D_2) this.components.player).q();
                int itemIndex = ((H1.D_2) this.components.player).r();
                H1.D_2 player = (H1.D_2) this.components.player;
                player.V();
                long totalBufferedDurationMs;
                // With E() true the total is h0.q when h0.k equals h0.b, else z(). Otherwise an
                // empty h0.a gives j0, a differing d gives the window's m, and the remaining case
                // adds the period's e to the loading position.
                if (player.E()) {
                    k0_2 playbackInfo = player.h0;
                    if (playbackInfo.k.equals(playbackInfo.b)) {
                        totalBufferedDurationMs = TimeUtil.toMillis(player.h0.q);
                    } else {
                        totalBufferedDurationMs = player.z();
                    }
                } else {
                    player.V();
                    if (player.h0.a.q()) {
                        totalBufferedDurationMs = player.j0;
                    } else {
                        k0_2 playbackInfo = player.h0;
                        if (playbackInfo.k.d != playbackInfo.b.d) {
                            totalBufferedDurationMs = TimeUtil.toMillis(playbackInfo.a.n(player.s(), (y1.O_2) player.a, 0L).m);
                        } else {
                            long loadingPositionUs = playbackInfo.q;
                            if (player.h0.k.b()) {
                                k0_2 loadingInfo = player.h0;
                                y1.N_2 loadingPeriod = loadingInfo.a.h(loadingInfo.k.a, player.o);
                                loadingPositionUs = loadingPeriod.d(player.h0.k.b);
                                // Long.MIN_VALUE from d(...) falls back to the period's own d
                                // field.
                                if (loadingPositionUs == Long.MIN_VALUE) {
                                    loadingPositionUs = loadingPeriod.d;
                                }
                            }
                            k0_2 loadingInfo = player.h0;
                            y1.P_2 loadingTimeline = loadingInfo.a;
                            Object loadingPeriodKey = loadingInfo.k.a;
                            y1.N_2 period = player.o;
                            loadingTimeline.h(loadingPeriodKey, period);
                            totalBufferedDurationMs = TimeUtil.toMillis(loadingPositionUs + period.e);
                        }
                    }
                }
                // Example: a total of 12000 with u() at 10000 gives 2000 ahead. With
                // toMillis(h0.r) at 5000 the gap is 3000, and any ahead value above 5000 gives a
                // gap of 0.
                long bufferedAheadMs = Math.max(0L, totalBufferedDurationMs - ((H1.D_2) this.components.player).u());
                H1.D_2 durationPlayer = (H1.D_2) this.components.player;
                durationPlayer.V();
                long bufferGapMs = Math.max(0L, TimeUtil.toMillis(durationPlayer.h0.r) - bufferedAheadMs);
                // This runs after the gap is computed, so only the stored total is shifted by the
                // period's e value, not the gap.
                if (periodKey != null && windowIndex == -1) {
                    totalBufferedDurationMs -= TimeUtil.toMillis(timeline.h(periodKey, this.components.period).e);
                }
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // A first poll or any changed field restarts the clock and requeues message 1
                // instead of testing for a stall.
                if (!this.isPolling || !Objects.equals(periodKey, this.periodKey) || windowIndex != this.windowIndex || itemIndex != this.itemIndex || totalBufferedDurationMs != this.totalBufferedDurationMs || bufferGapMs != this.bufferGapMs) {
                    this.isPolling = true;
                    this.lastPollTimeMs = elapsedRealtime;
                    this.periodKey = periodKey;
                    this.windowIndex = windowIndex;
                    this.itemIndex = itemIndex;
                    this.totalBufferedDurationMs = totalBufferedDurationMs;
                    this.bufferGapMs = bufferGapMs;
                    this.components.pollHandler.cancel(1);
                    this.components.pollHandler.handler.sendEmptyMessageDelayed(1, this.intervalMs);
                    return;
                }
                // Nothing changed for a whole interval: report the player as stuck
                if (elapsedRealtime - this.lastPollTimeMs >= this.intervalMs) {
                    // lastPollTimeMs is left unchanged, so each later unchanged poll reports again
                    // until a field changes or the condition ends.
                    this.components.reporter.a.R(new H1.l_2(2, new StallException(1, this.intervalMs), 1003));
                }
                return;
            }
        }
        // Condition not met: drop any queued message 1 so the next qualifying poll starts a new
        // snapshot.
        if (this.isPolling) {
            this.components.pollHandler.cancel(1);
        }
        this.isPolling = false;
    }
}
