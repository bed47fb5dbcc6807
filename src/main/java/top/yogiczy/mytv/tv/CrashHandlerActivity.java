package top.yogiczy.mytv.tv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import androidx.activity.compose.ComponentActivityKt;

import app.cctv.stream.CrashScreen;

/** Shows the crash screen with the title and message it was started with. */
public class CrashHandlerActivity extends Activity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String message = getIntent().getStringExtra(EXTRA_MESSAGE);
        ComponentActivityKt.setContent(this, null, new CrashScreen(this, title, message));
    }

    /** From now on an uncaught exception opens this screen with its title and stack trace, then ends the process. */
    public static void install(Context context) {
        Context app = context.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            String title = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
            app.startActivity(new Intent(app, CrashHandlerActivity.class)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_MESSAGE, Log.getStackTraceString(e))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            Process.killProcess(Process.myPid());
        });
    }
}
