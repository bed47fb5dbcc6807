package top.yogiczy.mytv.tv;

import android.app.Activity;

/** Shows the crash screen with the title and message it was started with. */
public class CrashHandlerActivity extends Activity {
}
