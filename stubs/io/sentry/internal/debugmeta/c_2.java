// Stand-in for media3 AudioRendererEventListener.EventDispatcher (R8 moved it here): b = handler, c = listener.
package io.sentry.internal.debugmeta;

public class c_2 {
    public final Object b;
    public final Object c;

    public c_2(android.os.Handler handler, Object listener) {
        this.b = handler;
        this.c = listener;
    }

    /** Stand-in for media3 AudioRendererEventListener (the events TaggedDispatcher posts). */
    public interface Listener {
        void onAudioSessionIdChanged(int audioSessionId);

        void onAudioSinkError(Exception error);

        void onAudioTrackInitialized(J1.y_2 config);

        void onAudioTrackReleased(J1.y_2 config);

        void onAudioPositionAdvancing(long playoutStartSystemTimeMs);

        void onSkipSilenceEnabledChanged(boolean enabled);

        void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
    }
}
