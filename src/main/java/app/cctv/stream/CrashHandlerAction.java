/*
 * No-argument callback bound to the crash activity. Action 0 opens the main activity and finishes
 * the crash activity; any other value finishes the activity and ends the process.
 */
package app.cctv.stream;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import top.yogiczy.mytv.tv.CrashHandlerActivity;
import top.yogiczy.mytv.tv.MainActivity;

public final class CrashHandlerAction implements Function0 {
    public final int action;
    public final CrashHandlerActivity activity;

    public CrashHandlerAction(CrashHandlerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                CrashHandlerActivity crashHandlerActivity = this.activity;
                crashHandlerActivity.startActivity(new Intent(crashHandlerActivity, MainActivity.class));
                crashHandlerActivity.finish();
                return Unit.INSTANCE;
            default:
                this.activity.finish();
                System.exit(0);
                // System.exit does not return, so this throw is never reached; it lets the branch
                // end without returning a value.
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }
}
