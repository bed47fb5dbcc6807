package top.yogiczy.mytv.tv;

import android.app.Activity;
import android.os.Bundle;

import app.cctv.stream.VoiceServiceManager;

/** Launcher activity: copies the bundled channel list, starts the local gateway and registers with the voice service. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.platform.AppDirs.context = getApplicationContext();
        CrashHandlerActivity.install(this);
        VoiceServiceManager.copyMishitongFile(this);
        VoiceServiceManager.gateInstance.startGate(this);
        VoiceServiceManager.registerWithVoiceService(this);
        startPlayer();
        MainScreen.show(this);
    }

    /** The one player; playChannel(url) switches it to another stream. */
    public mediaplayer.PlayerController player;

    private void startPlayer() {
        player = new mediaplayer.PlayerController();
        new Thread(() -> {
            String url = firstChannel("http://127.0.0.1:8768/");
            if (url != null) {
                runOnUiThread(() -> playChannel(url));
            }
        }, "first-channel").start();
    }

    public void playChannel(String url) {
        player.play(url);
    }

    /** First stream URL of the gateway's merged list; the gateway may still be starting, so it asks up to 30 times, a second apart. */
    static String firstChannel(String listUrl) {
        for (int attempt = 0; attempt < 30; attempt++) {
            try (java.io.InputStream in = new java.net.URL(listUrl).openStream()) {
                for (String line : new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).split("\r?\n")) {
                    if (!line.isBlank() && !line.trim().startsWith("#")) {
                        return line.trim();
                    }
                }
            } catch (java.io.IOException e) {
                // not up yet
            }
            try {
                Thread.sleep(1000L); // SystemClock.sleep does not wait under Robolectric
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
