package top.yogiczy.mytv.tv;

import android.app.Activity;
import android.os.Bundle;

import app.cctv.stream.VoiceServiceManager;

/** Launcher activity: copies the bundled channel list, starts the local gateway and registers with the voice service. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VoiceServiceManager.copyMishitongFile(this);
        VoiceServiceManager.gateInstance.startGate(this);
        VoiceServiceManager.registerWithVoiceService(this);
    }
}
