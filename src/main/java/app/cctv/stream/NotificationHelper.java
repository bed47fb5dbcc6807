/*
 * Static wrappers around Android notification, audio-focus, service and receiver calls. Each
 * builder uses the channel ID of the matching channel factory, so a builder's notifications appear
 * under that channel once the channel is registered.
 */
package app.cctv.stream;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;

import playback.polling.PollingReceiver;

public abstract class NotificationHelper {
    public static final Notification.Builder newNetNotificationBuilder(Context context) {
        // Uses the same ID as createNetChannel; the two must change together.
        return new Notification.Builder(context, "xinghe_net");
    }

    public static final NotificationChannel createNetChannel() {
        // IMPORTANCE_MIN shows the notification with the least prominence.
        return new NotificationChannel("xinghe_net", "本地直播服务", NotificationManager.IMPORTANCE_MIN);
    }

    public static final Notification.Builder newVoiceNotificationBuilder(Context context) {
        // Uses the same ID as createVoiceChannel; the two must change together.
        return new Notification.Builder(context, "xinghe_voice");
    }

    public static final NotificationChannel createVoiceChannel() {
        return new NotificationChannel("xinghe_voice", "星河电视语音服务", NotificationManager.IMPORTANCE_MIN);
    }

    public static final void setVoiceChannelDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("\u661f\u6cb3\u7535\u89c6\u672c\u673a\u76f4\u64ad\u6570\u636e\u670d\u52a1");
    }

    public static final AudioFocusRequest.Builder newAudioFocusRequest(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static final AudioFocusRequest.Builder withoutPauseWhenDucked(AudioFocusRequest.Builder builder) {
        // With false, the system lowers the volume itself on a transient focus loss that allows
        // ducking, instead of expecting the app to pause.
        return builder.setWillPauseWhenDucked(false);
    }

    public static void startForegroundCompat(Context context, Intent intent) {
        // startForegroundService exists from API 26, so callers must check the level first. The
        // started service then has to call startForeground within the platform's time limit.
        context.startForegroundService(intent);
    }

    public static void hideBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(false);
    }

    public static void ensureChannels() {
    }

    public static void registerReceiverExported(Context context, PollingReceiver pollingReceiver, IntentFilter intentFilter) {
        // RECEIVER_EXPORTED lets broadcasts from other apps reach this receiver. The flags
        // overload needs API 26, and the constant is defined from API 33.
        context.registerReceiver(pollingReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }
}
