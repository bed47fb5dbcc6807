/*
 * Drives the crash screen under Robolectric. Each test opens it with an intent carrying a title
 * and a message, then checks the texts shown, the window flags and insets, and what its two
 * buttons do. find walks the view tree depth first and returns the first TextView whose text
 * equals the given string. The tests use it to reach the 重启 and 退出 buttons by their labels.
 */
package top.yogiczy.mytv.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.TextView;
import java.security.Permission;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashScreenTest {
    private static CrashHandlerActivity open(String title, String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashHandlerActivity.class)
                .putExtra(CrashHandlerActivity.EXTRA_TITLE, title).putExtra(CrashHandlerActivity.EXTRA_MESSAGE, message);
        // setup() takes the activity through create, start and resume, so the layout and window
        // settings exist before any assert.
        return Robolectric.buildActivity(CrashHandlerActivity.class, intent).setup().get();
    }

    static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text returned by getText
        // still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void showsTitleMessageAndBothButtons() {
        CrashHandlerActivity activity = open("boom", "at Main.run");
        // StartLauncher.text puts each TextView's text on its own line, so the expected order is
        // title, message, then the two buttons.
        assertEquals("boom\nat Main.run\n重启\n退出", StartLauncher.text(activity.findViewById(android.R.id.content)));
    }

    @Test
    public void goesFullScreenAndKeepsTheScreenOn() {
        CrashHandlerActivity activity = open("t", "m");
        // The screen must stay on, draw behind the system bars, request neither status nor
        // navigation bars, and show them only briefly on a swipe.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertFalse(activity.getWindow().decorFitsSystemWindows());
        WindowInsetsController controller = activity.getWindow().getInsetsController();
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, controller.getSystemBarsBehavior());
        assertEquals(0, controller.getRequestedVisibleTypes() & (WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars()));
    }

    @Test
    public void restartOpensMainActivityAndFinishes() {
        CrashHandlerActivity activity = open("t", "m");
        find(activity.getWindow().getDecorView(), "重启").performClick();
        // getNextStartedActivity reads the intent Robolectric recorded instead of launching
        // anything, so the restart target can be checked by class name.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitFinishesAndEndsTheProcess() {
        CrashHandlerActivity activity = open("t", "m");
        // Starts at -1, so if exit is never called the assert against 0 fails.
        int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        // Allows every permission but turns System.exit into a SecurityException after recording
        // the code, so the test JVM keeps running; the previous manager is put back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            find(activity.getWindow().getDecorView(), "退出").performClick();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(0, status[0]);
        assertTrue(activity.isFinishing());
        // Exit must finish the activity without starting another one.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
