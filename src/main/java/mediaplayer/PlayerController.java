package mediaplayer;

import analytics.PlaybackAnalytics;

import android.view.SurfaceView;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import playback.polling.PlayerEventForwarder;

/**
 * Plays one stream at a time on an engine it owns: play(url) starts a stream, retry(key) prepares
 * the current one again (with a forced content type when key is not null), and the kind-1
 * forwarder turns engine events into this controller's state, error, buffering flag and listener
 * calls.
 */
public final class PlayerController {
    public H1.D_2 exoPlayer;
    public final PlayerEventForwarder listener = new PlayerEventForwarder(1, this);
    public final PlayerCallbacks callbacks = new PlayerCallbacks();
    public final PlaybackAnalytics analytics = new PlaybackAnalytics();
    // Function1 listeners: duration on READY, isPlaying, cues, state, error, buffering, position.
    public final ArrayList readyListeners = new ArrayList();
    public final ArrayList playingListeners = new ArrayList();
    public final ArrayList cueListeners = new ArrayList();
    public final ArrayList stateListeners = new ArrayList();
    public final ArrayList errorListeners = new ArrayList();
    public final ArrayList bufferingListeners = new ArrayList();
    public final ArrayList positionListeners = new ArrayList();
    // Function2 listeners: (width, height).
    public final ArrayList videoSizeListeners = new ArrayList();
    public final s4.x scope = () -> U3.j.a;
    public app.coroutines.Job positionJob;
    public final LinkedHashMap retryAttempts = new LinkedHashMap();
    public Boolean recreated;
    public SurfaceView surfaceView;
    public TextureView textureView;
    public PlayerState state = new PlayerState(null, null, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList());
    public PlayerError error;
    public boolean buffering;
    public boolean ready;
    public String mediaUrl;

    public PlayerController() {
        (this.exoPlayer = createPlayer()).m.a(this.listener);
        this.exoPlayer.m(this.callbacks);
        this.exoPlayer.m(this.analytics);
    }

    public final H1.D_2 createPlayer() {
        H1.D_2 player = new H1.D_2();
        player.setPlayWhenReady(true);
        return player;
    }

    /** Starts a new stream: fallbacks tried and the rebuild latch belong to the previous one. */
    public final void play(String url) {
        this.mediaUrl = url;
        this.retryAttempts.clear();
        this.recreated = null;
        this.ready = false;
        retry(null);
    }

    public final void retry(Integer key) {
        if (key != null) {
            this.retryAttempts.put(key, Boolean.TRUE);
        }
        if (this.mediaUrl != null) {
            this.exoPlayer.setMediaItem(new y1.x(this.mediaUrl, key));
            this.exoPlayer.J();
        }
    }

    public final void onReady() {
        this.ready = true;
    }

    public final void setError(PlayerError error) {
        this.error = error;
        notify(this.errorListeners, error);
    }

    public final void setBuffering(boolean buffering) {
        this.buffering = buffering;
        notify(this.bufferingListeners, Boolean.valueOf(buffering));
    }

    public final void emitState(PlayerState state) {
        notify(this.stateListeners, state);
    }

    private static void notify(ArrayList listeners, Object value) {
        for (Function1 listener : (ArrayList<Function1>) new ArrayList(listeners)) {
            listener.invoke(value);
        }
    }

    public final void attachSurfaceView(SurfaceView view) {
        this.surfaceView = view;
        this.exoPlayer.videoOutput = view;
    }

    public final void attachTextureView(TextureView view) {
        this.textureView = view;
        this.exoPlayer.videoOutput = view;
    }

    /** The second parameter is the unused default-argument marker. */
    public static VideoTrack videoTrackOf(y1.o_2 format, Object marker) {
        return new VideoTrack(null, null, positive(format.width), positive(format.height), format.frameRate > 0f ? Float.valueOf(format.frameRate) : null, positive(format.j), format.p, format.k, format.b);
    }

    /** The second parameter is the unused default-argument marker. */
    public static AudioTrack audioTrackOf(y1.o_2 format, Object marker) {
        return new AudioTrack(null, null, format.b, format.d, positive(format.j), format.p, positive(format.channelCount), positive(format.sampleRate));
    }

    private static Integer positive(int value) {
        return value > 0 ? Integer.valueOf(value) : null;
    }

    public final void release() {
        app.coroutines.Job job = this.positionJob;
        if (job != null) {
            job.a(null);
        }
        this.positionJob = null;
        this.exoPlayer.K();
    }
}
