package top.yogiczy.mytv.tv;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the program: stand-in upstreams, MainActivity (which starts the gateway on 1234/8767/8768), prints the
 * screen, then keeps serving for -Dseconds=N (default 0): mvn -q test -Dtest=StartLauncher -Dseconds=600
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {
    /** Stand-ins and settings, then MainActivity; returns once the three gateway ports accept. */
    public static MainActivity start() throws Exception {
        // logo mirrors, zg source and session API stand-ins; sets xinghe.logo.mirrors/zg.url/ysp.session.url
        upstream.gw.GwStandIns.startAll();
        // JCE endpoint and CDN stand-ins:
        String cdn = upstream.cdn.CdnServer.start();
        if (System.getProperty("xinghe.jce.url") == null) System.setProperty("xinghe.jce.url", upstream.jce.JceServer.start());
        if (System.getProperty("xinghe.bk.urls") == null) System.setProperty("xinghe.bk.urls", cdn + "/live/{liveId}/{quality}.m3u8");
        if (System.getProperty("xinghe.bk.urls.alt") == null) System.setProperty("xinghe.bk.urls.alt", cdn + "/r/2/live/{liveId}/{quality}.m3u8");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int port : new int[]{1234, 8767, 8768}) {
            for (int i = 0; ; i++) {
                try (Socket s = new Socket("127.0.0.1", port)) { break; } catch (Exception e) {
                    if (i == 150) throw new IllegalStateException("gateway port " + port + " not up", e);
                    Thread.sleep(100);
                }
            }
        }
        return activity;
    }

    /** What a screen shows: the text of each TextView (buttons included) under view, one a line, in layout order. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    private static void dump(View v, String indent, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        sb.append(indent).append(v.getClass().getSimpleName());
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ", sb);
    }

    @Test
    public void launch() throws Exception {
        MainActivity activity = start();
        StringBuilder screen = new StringBuilder("[screen]\n");
        dump(activity.getWindow().getDecorView(), "", screen);
        System.out.println(screen);
        long seconds = Long.getLong("seconds", 0L);
        System.out.println("[launcher] gateway on 127.0.0.1:1234 / 8767 / 8768 for " + seconds + " s");
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the looper clock keeps pace, so timed work runs
            Thread.sleep(100);
        }
    }
}
