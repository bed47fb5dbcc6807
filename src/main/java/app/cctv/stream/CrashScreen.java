/*
 * Two-mode composable callback for the crash activity, with the mode fixed by which constructor is
 * used. Mode 1 prepares the activity's window, then hands a mode-0 instance with the same title
 * and message to k2.c_2.b. Mode 0 builds a restart callback and an exit callback, each a
 * CrashHandlerAction on the activity, and shows CrashScreenContent with them and the crash text.
 * Both modes return Unit.
 */
package app.cctv.stream;

import N.W_2;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import i1.V_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import top.yogiczy.mytv.tv.CrashHandlerActivity;

public final class CrashScreen implements Function2 {
    public final int mode;
    public final String message;
    public final CrashHandlerActivity activity;
    public final String title;

    /**
     * The title-first argument order selects mode 0 and the activity-first constructor below
     * selects mode 1, so swapping the argument order changes what invoke draws.
     */
    public CrashScreen(String title, String message, CrashHandlerActivity activity) {
        this.mode = 0;
        this.title = title;
        this.message = message;
        this.activity = activity;
    }

    public CrashScreen(CrashHandlerActivity activity, String title, String message) {
        this.mode = 1;
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                N.q_2 composer = (N.q_2) obj;
                int changed = ((Number) obj2).intValue();
                // The body runs unless the low two bits of the changed flags equal 2 and
                // composer.z() is true; in that case only O() is called.
                if ((changed & 3) != 2 || !composer.z()) {
                    composer.U(1558223122);
                    CrashHandlerActivity crashHandlerActivity = this.activity;
                    boolean restartActivityChanged = composer.g(crashHandlerActivity);
                    Object onRestart = composer.J();
                    W_2 emptyMarker = N.m_2.a;
                    // A new action is built and stored with e0 only when g reports the activity as
                    // changed or the slot read by J() still holds the N.m_2.a marker. Otherwise
                    // the earlier object is reused. The exit callback below follows the same rule
                    // under its own group key.
                    if (restartActivityChanged || onRestart == emptyMarker) {
                        onRestart = new CrashHandlerAction(crashHandlerActivity, 0);
                        composer.e0(onRestart);
                    }
                    Function0 restartCallback = (Function0) onRestart;
                    composer.q(false);
                    composer.U(1558228587);
                    boolean exitActivityChanged = composer.g(crashHandlerActivity);
                    Object onExit = composer.J();
                    if (exitActivityChanged || onExit == emptyMarker) {
                        onExit = new CrashHandlerAction(crashHandlerActivity, 1);
                        composer.e0(onExit);
                    }
                    Function0 exitCallback = (Function0) onExit;
                    composer.q(false);
                    CrashScreenContent.show(0, 1, composer, null, restartCallback, exitCallback, this.title, this.message);
                } else {
                    composer.O();
                }
                break;
            default:
                N.q_2 composer2 = (N.q_2) obj;
                int changed2 = ((Number) obj2).intValue();
                if ((changed2 & 3) != 2 || !composer2.z()) {
                    CrashHandlerActivity crashHandlerActivity2 = this.activity;
                    P2.t_2.Q(crashHandlerActivity2.getWindow(), false);
                    Window window = crashHandlerActivity2.getWindow();
                    View decorView = crashHandlerActivity2.getWindow().getDecorView();
                    O4.d_2 decorHolder = new O4.d_2(decorView);
                    int sdkInt = Build.VERSION.SDK_INT;
                    P2.G_2 insetsController;
                    // The object held as insetsController is chosen by API level: V_2 with flag 1
                    // from API 30, i1.W_2 from API 26 to 29, and V_2 with flag 0 below 26.
                    if (sdkInt >= Build.VERSION_CODES.R) {
                        insetsController = new V_2(window, decorHolder, 1);
                    } else if (sdkInt >= Build.VERSION_CODES.O) {
                        insetsController = new i1.W_2(window, decorHolder, 0);
                    } else {
                        insetsController = new V_2(window, decorHolder, 0);
                    }
                    insetsController.M(1);
                    insetsController.M(2);
                    insetsController.W();
                    // Keeps the display from turning off while this window is visible.
                    crashHandlerActivity2.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // The nested CrashScreen uses the title-first constructor, so it runs in mode
                    // 0 and draws the content with the restart and exit callbacks.
                    k2.c_2.b(false, V.b_2.c(701908112, composer2, new CrashScreen(this.title, this.message, this.activity)), composer2, 48);
                } else {
                    composer2.O();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
