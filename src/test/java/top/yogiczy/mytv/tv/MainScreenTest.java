/*
 * Runs MainActivity under Robolectric with the playlist fetched from MainScreen.PLAYLIST_URL. It
 * checks the channel rows, the player's starting stream and what a click plays, then checks that
 * an uncaught exception leads to the crash screen. Loading happens off the main thread, so the
 * first test alternates idling the main looper with short sleeps until rows and a media URL
 * appear. row and streamOf read the screen and the fetched playlist separately, so the test can
 * compare what the app shows with its source.
 */
package top.yogiczy.mytv.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static LinearLayout row(ViewGroup screen, int index) {
        for (int i = 0; i < screen.getChildCount(); i++) {
            View child = screen.getChildAt(i);
            // Counts only direct children that are LinearLayouts with click listeners, so other
            // views don't shift the index; the post-decrement tests index before lowering it, so
            // index 1 picks the second such row.
            if (child instanceof LinearLayout && child.hasOnClickListeners() && index-- == 0) return (LinearLayout) child;
        }
        return null;
    }

    /** The stream line below the first #EXTINF entry of the merged playlist that names label. */
    private static String streamOf(String label) throws Exception {
        String m3u;
        try (InputStream in = new URL(MainScreen.PLAYLIST_URL).openStream()) {
            m3u = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String[] lines = m3u.split("\n");
        // Stops one line short of the end because the stream is on the following line; matching on
        // "," plus label keeps a channel named, say, XOne from matching One.
        for (int i = 0; i < lines.length - 1; i++) {
            if (lines[i].startsWith("#EXTINF") && lines[i].endsWith("," + label)) return lines[i + 1].trim();
        }
        return null;
    }

    @Test
    public void listsTheMergedPlaylistAndPlaysThePickedChannel() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout second = null;
        // Up to 600 rounds of idle and a 100 ms sleep, about a minute as the assert message says;
        // the rows are checked before sleeping, so a ready screen costs no wait.
        for (int i = 0; i < 600 && second == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            second = row(screen, 1);
            if (second == null) Thread.sleep(100);
        }
        assertNotNull("no channel rows within a minute", second);
        // A further 15 seconds at most for the player to receive its first URL.
        for (int i = 0; i < 150 && activity.player.mediaUrl == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The starting stream must equal what firstChannel gives for the same playlist.
        assertEquals(MainActivity.firstChannel(MainScreen.PLAYLIST_URL), activity.player.mediaUrl);
        String label = ((TextView) second.getChildAt(0)).getText().toString();
        String stream = streamOf(label);
        assertNotNull(stream);

        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stream, activity.player.mediaUrl);
        // After the click, the first shown line ends with a space and the stream URL, and the
        // second line is the picked label.
        String[] shown = StartLauncher.text(screen).split("\n");
        assertTrue(shown[0], shown[0].endsWith(" " + stream));
        assertEquals(label, shown[1]);
    }

    @Test
    public void uncaughtExceptionOpensTheCrashScreen() {
        // The handler MainActivity installs is called directly; the previous default is restored
        // in finally so later tests keep theirs.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("no channels"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashHandlerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("no channels", started.getStringExtra(CrashHandlerActivity.EXTRA_TITLE));
        assertTrue(started.getStringExtra(CrashHandlerActivity.EXTRA_MESSAGE).startsWith("java.lang.IllegalStateException: no channels"));
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
