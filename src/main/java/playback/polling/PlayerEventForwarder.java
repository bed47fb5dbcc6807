/*
 * Turns the player's y1.I_2 callbacks into work on one of two targets, chosen by kind. With kind 0
 * the target is a PlayerPollers, and only g does anything: it runs the buffered, ready, playback
 * and idle pollers in that order. With any other kind the target is a PlayerController. C, E, K,
 * c, j and s then update its buffering flag, listeners, error, retries, player instance and track
 * state. All remaining interface callbacks have empty bodies for both kinds.
 */
package playback.polling;

import analytics.PlaybackAnalytics;

import android.view.SurfaceView;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import mediaplayer.AudioTrack;
import mediaplayer.PlayerCallbacks;
import mediaplayer.PlayerController;
import mediaplayer.PlayerError;
import mediaplayer.PlayerState;
import mediaplayer.PositionTicker;
import mediaplayer.SubtitleTrack;
import mediaplayer.VideoTrack;

import app.coroutines.Job;

import v3.e0_2;

import y1.b0_2;

public final class PlayerEventForwarder implements y1.I_2 {
    /**
     * 0 selects the poller behaviour; any other value makes each active callback cast target to
     * PlayerController.
     */
    public final int kind;
    /**
     * A PlayerPollers when kind is 0, otherwise a PlayerController; the casts below assume this
     * pairing.
     */
    public final Object target;

    public PlayerEventForwarder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void ignoreEvent() {}

    private final void ignoreFlag(boolean flag) {}

    private final void skipFlag(boolean flag) {}

    private final void dropFlag(boolean flag) {}

    private final void ignoreItem(y1.x item, int reason) {}

    private final void skipItem(y1.x item, int reason) {}

    private final void ignoreCommands(y1.A_2 commands) {}

    private final void skipCommands(y1.A_2 commands) {}

    private final void ignoreMetadata(y1.C_2 metadata) {}

    private final void skipMetadata(y1.C_2 metadata) {}

    private final void ignoreIndexedFlag(int value, boolean flag) {}

    private final void skipIndexedFlag(int value, boolean flag) {}

    private final void ignoreDetails(y1.G_2 details) {}

    private final void skipDetails(y1.G_2 details) {}

    private final void ignoreValue(int value) {}

    private final void skipValue(int value) {}

    private final void dropValue(int value) {}

    private final void ignoreError(y1.F_2 error) {}

    private final void skipError(y1.F_2 error) {}

    private final void dropError(y1.F_2 error) {}

    private final void dropIndexedFlag(int value, boolean flag) {}

    private final void discardIndexedFlag(int value, boolean flag) {}

    private final void ignorePositions(int reason, y1.J oldPosition, y1.J newPosition) {}

    private final void skipPositions(int reason, y1.J oldPosition, y1.J newPosition) {}

    private final void discardValue(int value) {}

    private final void discardFlag(boolean flag) {}

    private final void omitFlag(boolean flag) {}

    private final void ignoreSize(int width, int height) {}

    private final void omitValue(int value) {}

    private final void skipSize(int width, int height) {}

    private final void ignoreAttributes(y1.H_2 attributes) {}

    private final void passValue(int value) {}

    private final void bypassValue(int value) {}

    private final void skipAttributes(y1.H_2 attributes) {}

    private final void ignoreParameters(y1.V_2 parameters) {}

    private final void skipParameters(y1.V_2 parameters) {}

    private final void ignoreTracks(y1.X_2 tracks) {}

    private final void ignoreCueGroup(A1.d_2 cueGroup) {}

    private final void ignoreVideoSize(b0_2 videoSize) {}

    private final void ignoreLevel(float level) {}

    private final void ignoreList(List list) {}

    private final void skipLevel(float level) {}

    private final void skipList(List list) {}

    @Override // y1.I_2
    public final void B(y1.A_2 commands) {
    }

    /**
     * For 2 it clears the error and sets buffering. For 3 it calls onReady, passes z() to each
     * ready listener and replaces the position job. For 4 it ends with the same i and J calls that
     * E uses for codes 1002, 2000 and 4003.
     */
    @Override // y1.I_2
    public final void C(final int state) {
        switch (this.kind) {
            case 0:
                break;
            default:
                {
                    PlayerController controller = (PlayerController) this.target;
                    if (state != 2) {
                        if (state == 3) {
                            controller.onReady();
                            long position = controller.exoPlayer.z();
                            for (Function1 listener : (ArrayList<Function1>) controller.readyListeners) {
                                listener.invoke(position);
                            }
                            // The old job gets a(null) before the field is overwritten, so
                            // positionJob always refers to the ticker launched on the latest state
                            // 3.
                            Job positionJob = controller.positionJob;
                            if (positionJob != null) {
                                positionJob.a(null);
                            }
                            PositionTicker ticker = new PositionTicker(controller, null);
                            controller.positionJob = s4.z_2.s(controller.scope, null, null, ticker, 3);
                        }
                    } else {
                        controller.setError(null);
                        controller.setBuffering(true);
                    }
                    // This also runs for 3 and 4, so buffering is cleared after the state 3 work
                    // has run.
                    if (state != 2) {
                        controller.setBuffering(false);
                    }
                    if (state == 4) {
                        H1.D_2 exoPlayer = controller.exoPlayer;
                        // -9223372036854775807L is Long.MIN_VALUE + 1, the same marker that
                        // PlaybackPositionPoller uses for a missing duration.
                        exoPlayer.i(exoPlayer.s(), -9223372036854775807L);
                        controller.exoPlayer.J();
                    }
                    break;
                }
        }
    }

    /**
     * Routes by error code a. 1002, 2000 and 4003 fall through to the i and J calls at the end.
     * 3003 walks the fallback keys, and 4001 rebuilds the player once. Any other code becomes a
     * PlayerError whose message is error.a() with ERROR_CODE replaced by MEDIA3_ERROR.
     */
    @Override // y1.I_2
    public final void E(final y1.F_2 error) {
        switch (this.kind) {
            case 0:
                break;
            default:
                {
                    PlayerController controller = (PlayerController) this.target;
                    int errorCode = error.a;
                    if (errorCode != 1002 && errorCode != 2000) {
                        y1.x item = null;
                        // The item comes from the timeline entry at s(). If the timeline is empty,
                        // the item is null, or the configuration or its a is null, the error is
                        // dropped with no state change.
                        if (errorCode == 3003) {
                            H1.D_2 exoPlayer = controller.exoPlayer;
                            y1.P_2 timeline = exoPlayer.w();
                            if (!timeline.q()) {
                                item = timeline.n(exoPlayer.s(), (y1.O_2) exoPlayer.a, 0L).c;
                            }
                            if (item != null) {
                                y1.t_2 configuration = item.b;
                                if (configuration != null && configuration.a != null) {
                                    // Keys are tried in the order 2, 0, 3, 4. Only a map value of
                                    // Boolean.TRUE counts as done, so a missing key or FALSE is
                                    // tried. Example: a map holding only 2=TRUE leads to retry(0).
                                    LinkedHashMap retryAttempts = controller.retryAttempts;
                                    Object attempted = retryAttempts.get(2);
                                    Boolean tried = Boolean.TRUE;
                                    // Each fallback is tried once before giving up with an error
                                    if (!Intrinsics.areEqual(attempted, tried)) {
                                        controller.retry(2);
                                        break;
                                    }
                                    if (!Intrinsics.areEqual(retryAttempts.get(0), tried)) {
                                        controller.retry(0);
                                        break;
                                    }
                                    if (!Intrinsics.areEqual(retryAttempts.get(3), tried)) {
                                        controller.retry(3);
                                        break;
                                    }
                                    if (!Intrinsics.areEqual(retryAttempts.get(4), tried)) {
                                        controller.retry(4);
                                        break;
                                    }
                                    controller.setError(PlayerError.RETRIES_EXHAUSTED);
                                }
                            }
                            // Code 3003 always leaves here and never reaches the i and J calls
                            // below.
                            break;
                        }
                        if (errorCode == 4001) {
                            // Null and FALSE both count as not yet recreated, because only
                            // Boolean.TRUE compares equal.
                            Boolean recreated = controller.recreated;
                            Boolean yes = Boolean.TRUE;
                            if (Intrinsics.areEqual(recreated, yes)) {
                                controller.setError(new PlayerError(StringsKt.replace(error.a(), "ERROR_CODE", "MEDIA3_ERROR", false), errorCode));
                                break;
                            }
                            // Rebuild the player once and attach the same listeners and views again
                            controller.recreated = yes;
                            // The old player is detached from the forwarder, callbacks and
                            // analytics before Q and K run. The new player then gets the same
                            // three attachments. recreated stays TRUE, so a later 4001 is reported
                            // as an error.
                            H1.D_2 exoPlayer = controller.exoPlayer;
                            exoPlayer.V();
                            PlayerEventForwarder listener = controller.listener;
                            exoPlayer.m.e(listener);
                            PlayerCallbacks callbacks = controller.callbacks;
                            controller.exoPlayer.L(callbacks);
                            PlaybackAnalytics analytics = controller.analytics;
                            controller.exoPlayer.L(analytics);
                            controller.exoPlayer.Q();
                            controller.exoPlayer.K();
                            (controller.exoPlayer = controller.createPlayer()).m.a(listener);
                            controller.exoPlayer.m(callbacks);
                            controller.exoPlayer.m(analytics);
                            SurfaceView surfaceView = controller.surfaceView;
                            // Views are reattached only when the controller holds them; a null
                            // view is skipped.
                            if (surfaceView != null) {
                                controller.attachSurfaceView(surfaceView);
                            }
                            TextureView textureView = controller.textureView;
                            if (textureView != null) {
                                controller.attachTextureView(textureView);
                            }
                            // retry gets null here, not one of the keys used for 3003, so
                            // retryAttempts is neither read nor checked.
                            controller.retry(null);
                            break;
                        }
                        // Code 4003 skips the error report and joins 1002 and 2000 in the calls
                        // below.
                        if (errorCode != 4003) {
                            controller.setError(new PlayerError(StringsKt.replace(error.a(), "ERROR_CODE", "MEDIA3_ERROR", false), errorCode));
                            break;
                        }
                    }
                    H1.D_2 exoPlayer = controller.exoPlayer;
                    exoPlayer.i(exoPlayer.s(), -9223372036854775807L);
                    controller.exoPlayer.J();
                    break;
                }
        }
    }

    @Override // y1.I_2
    public final void F(int width, int height) {
    }

    @Override // y1.I_2
    public final void J(final y1.G_2 details) {
    }

    @Override // y1.I_2
    public final void K(boolean flag) {
        switch (this.kind) {
            case 0:
                break;
            default:
                // Each playing listener receives the flag, in list order.
                for (Function1 listener : (ArrayList<Function1>) ((PlayerController) this.target).playingListeners) {
                    listener.invoke(flag);
                }
                break;
        }
    }

    @Override // y1.I_2
    public final void a(final int value) {
    }

    @Override // y1.I_2
    public final void b(int reason, y1.J oldPosition, y1.J newPosition) {
    }

    @Override // y1.I_2
    public final void c(final b0_2 videoSize) {
        switch (this.kind) {
            case 0:
                break;
            default:
                // Each listener gets videoSize.a as its first argument and videoSize.b as its
                // second.
                for (Function2 listener : (ArrayList<Function2>) ((PlayerController) this.target).videoSizeListeners) {
                    listener.invoke(videoSize.a, videoSize.b);
                }
                break;
        }
    }

    @Override // y1.I_2
    public final void d(final int value) {
    }

    @Override // y1.I_2
    public final void f(y1.F_2 error) {
    }

    /**
     * Each poller keeps its own snapshot and its own message code: buffered 1, ready 2, playback
     * 3, idle 4. One pass can therefore queue or cancel up to four messages and report up to four
     * stalls.
     */
    @Override // y1.I_2
    public final void g() {
        switch (this.kind) {
            case 0:
                {
                    PlayerPollers pollers = (PlayerPollers) this.target;
                    pollers.bufferedPoller.pollBufferedPosition();
                    pollers.readyPoller.pollReadyPosition();
                    pollers.playbackPoller.pollPlaybackPosition();
                    pollers.idlePoller.pollIdleState();
                    return;
                }
            default:
                return;
        }
    }

    @Override // y1.I_2
    public final void j(final A1.d_2 cueGroup) {
        switch (this.kind) {
            case 0:
                break;
            default:
                {
                    e0_2 cues = cueGroup.a;
                    // Each cue listener receives cueGroup.a, not the group itself.
                    for (Function1 listener : (ArrayList<Function1>) ((PlayerController) this.target).cueListeners) {
                        listener.invoke(cues);
                    }
                    break;
                }
        }
    }

    @Override // y1.I_2
    public final void l(final y1.V_2 parameters) {
    }

    @Override // y1.I_2
    public final void m(y1.x item, int reason) {
    }

    @Override // y1.I_2
    public final void o(final boolean flag) {
    }

    @Override // y1.I_2
    public final void q(boolean flag) {
    }

    @Override // y1.I_2
    public final void r(List list) {
    }

    /**
     * The lists are rebuilt from exoPlayer.x(), and the tracks argument is ignored. The state is
     * emitted first with all three lists emptied. Video (b.c == 2), audio (b.c == 1) and subtitle
     * (b.c == 3) lists are then built in turn, and the final state, with the first selected
     * subtitle, is emitted at the end.
     */
    @Override // y1.I_2
    public final void s(y1.X_2 tracks) {
        switch (this.kind) {
            case 0:
                break;
            default:
                {
                    PlayerController controller = (PlayerController) this.target;
                    PlayerState previousState = controller.state;
                    List emptyList = CollectionsKt.emptyList();
                    PlayerState clearedState = PlayerState.copy(previousState, null, null, null, emptyList, emptyList, emptyList, 7);
                    controller.state = clearedState;
                    controller.emitState(clearedState);
                    Iterable groups = controller.exoPlayer.x().a;
                    ArrayList videoGroups = new ArrayList();
                    for (Object group : groups) {
                        if (((y1.W_2) group).b.c == 2) {
                            videoGroups.add(group);
                        }
                    }
                    ArrayList videoTracks = new ArrayList();
                    for (y1.W_2 group : (ArrayList<y1.W_2>) videoGroups) {
                        int trackCount = group.b.a;
                        ArrayList groupTracks = new ArrayList(trackCount);
                        for (int i = 0; i < trackCount; i++) {
                            y1.o_2 format = group.b.d[i];
                            // A track's selected flag is group.e at the same index as its format.
                            groupTracks.add(VideoTrack.copy(PlayerController.videoTrackOf(format, null), null, Boolean.valueOf(group.e[i]), null, null, null, null, null, null, null, 509));
                        }
                        CollectionsKt.addAll(videoTracks, groupTracks);
                    }
                    // Indices run across all video groups, not per group: groups of 2 and 3 tracks
                    // give indices 0 through 4.
                    ArrayList indexedVideoTracks = new ArrayList(CollectionsKt.collectionSizeOrDefault(videoTracks, 10));
                    int videoIndex = 0;
                    for (Object track : videoTracks) {
                        int nextIndex = videoIndex + 1;
                        // This guard fires only if the int counter wraps past Integer.MAX_VALUE.
                        if (videoIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        indexedVideoTracks.add(VideoTrack.copy((VideoTrack) track, Integer.valueOf(videoIndex), null, null, null, null, null, null, null, null, 510));
                        videoIndex = nextIndex;
                    }
                    // This state and the one after audio are stored but not emitted; listeners see
                    // only the cleared and final states.
                    controller.state = PlayerState.copy(controller.state, null, null, null, indexedVideoTracks, null, null, 55);
                    Iterable audioSource = controller.exoPlayer.x().a;
                    ArrayList audioGroups = new ArrayList();
                    for (Object group : audioSource) {
                        if (((y1.W_2) group).b.c == 1) {
                            audioGroups.add(group);
                        }
                    }
                    ArrayList audioTracks = new ArrayList();
                    for (y1.W_2 group : (ArrayList<y1.W_2>) audioGroups) {
                        int trackCount = group.b.a;
                        ArrayList groupTracks = new ArrayList(trackCount);
                        for (int i = 0; i < trackCount; i++) {
                            y1.o_2 format = group.b.d[i];
                            groupTracks.add(AudioTrack.copy(PlayerController.audioTrackOf(format, null), null, Boolean.valueOf(group.e[i]), null, null, null, null, null, null, 509));
                        }
                        CollectionsKt.addAll(audioTracks, groupTracks);
                    }
                    // Audio tracks are numbered the same way as video, continuously across all
                    // audio groups.
                    ArrayList indexedAudioTracks = new ArrayList(CollectionsKt.collectionSizeOrDefault(audioTracks, 10));
                    int audioIndex = 0;
                    for (Object track : audioTracks) {
                        int nextIndex = audioIndex + 1;
                        if (audioIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        indexedAudioTracks.add(AudioTrack.copy((AudioTrack) track, Integer.valueOf(audioIndex), null, null, null, null, null, null, null, 510));
                        audioIndex = nextIndex;
                    }
                    controller.state = PlayerState.copy(controller.state, null, null, null, null, indexedAudioTracks, null, 47);
                    Iterable subtitleSource = controller.exoPlayer.x().a;
                    ArrayList subtitleGroups = new ArrayList();
                    for (Object group : subtitleSource) {
                        if (((y1.W_2) group).b.c == 3) {
                            subtitleGroups.add(group);
                        }
                    }
                    ArrayList subtitleTracks = new ArrayList();
                    for (y1.W_2 group : (ArrayList<y1.W_2>) subtitleGroups) {
                        int trackCount = group.b.a;
                        ArrayList groupTracks = new ArrayList(trackCount);
                        for (int i = 0; i < trackCount; i++) {
                            y1.o_2 format = group.b.d[i];
                            // Only formats whose f equals 128 become subtitle tracks. Others are
                            // held as null and dropped below, so they take no index. Example: f
                            // values 128, 0, 128 give two tracks, indexed 0 and 1.
                            if (format.f != 128) {
                                format = null;
                            }
                            if (format != null) {
                                // The track takes format.j, format.p and format.d, then group.e[i]
                                // as its selected flag.
                                groupTracks.add(SubtitleTrack.copy(SubtitleTrack.copy(new SubtitleTrack(null, null, null, 31), null, null, Integer.valueOf(format.j), format.p, format.d, 3), null, Boolean.valueOf(group.e[i]), null, null, null, 29));
                            } else {
                                groupTracks.add(null);
                            }
                        }
                        CollectionsKt.addAll(subtitleTracks, groupTracks);
                    }
                    ArrayList presentSubtitleTracks = new ArrayList();
                    for (SubtitleTrack track : (ArrayList<SubtitleTrack>) subtitleTracks) {
                        if (track != null) {
                            presentSubtitleTracks.add(track);
                        }
                    }
                    ArrayList indexedSubtitleTracks = new ArrayList(CollectionsKt.collectionSizeOrDefault(presentSubtitleTracks, 10));
                    int subtitleIndex = 0;
                    for (Object track : presentSubtitleTracks) {
                        int nextIndex = subtitleIndex + 1;
                        if (subtitleIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        indexedSubtitleTracks.add(SubtitleTrack.copy((SubtitleTrack) track, Integer.valueOf(subtitleIndex), null, null, null, null, 30));
                        subtitleIndex = nextIndex;
                    }
                    PlayerState currentState = controller.state;
                    Object selectedSubtitle;
                    // The first track whose selected equals Boolean.TRUE wins. A null selected
                    // value counts as unselected, and finding none leaves the selection null.
                    Iterator iterator = indexedSubtitleTracks.iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            Object next = iterator.next();
                            if (Intrinsics.areEqual(((SubtitleTrack) next).selected, Boolean.TRUE)) {
                                selectedSubtitle = next;
                                break;
                            }
                        } else {
                            selectedSubtitle = null;
                            break;
                        }
                    }
                    PlayerState finalState = PlayerState.copy(currentState, null, null, (SubtitleTrack) selectedSubtitle, null, null, indexedSubtitleTracks, 27);
                    controller.state = finalState;
                    controller.emitState(finalState);
                    break;
                }
        }
    }

    @Override // y1.I_2
    public final void t(int value, boolean flag) {
    }

    @Override // y1.I_2
    public final void u(int value, boolean flag) {
    }

    @Override // y1.I_2
    public final void v(y1.H_2 attributes) {
    }

    @Override // y1.I_2
    public final void x(final float level) {
    }

    @Override // y1.I_2
    public final void y(y1.C_2 metadata) {
    }

    @Override // y1.I_2
    public final void z(final int value) {
    }
}
