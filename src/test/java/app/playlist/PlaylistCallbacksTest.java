/*
 * Tests small callback classes of the playlist screen. ActionDispatch kinds map channels and
 * groups to keys, timeouts and defaults, and show toasts for download progress. DeferredTask
 * variants toggle a group name, bump an index or move focus, and ComposeContent renders an option
 * label. AppDirs gets the application context before each test, and toasts show only after the
 * main looper is idled.
 */
package app.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import app.channel.Channel;
import app.channel.ChannelGroup;
import app.platform.AppDirs;
import app.state.IndexSetter;
import app.state.MutableState;
import app.state.StateFactory;
import app.state.StatePolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaylistCallbacksTest {
    private final Channel cctv1 = new Channel("CCTV-1", "央视", Arrays.asList("http://127.0.0.1/1.m3u8"));
    private final ChannelGroup group = new ChannelGroup("央视", Arrays.asList(cctv1));

    @Before
    public void setUp() {
        // The context is set before any dispatch that may need app directories.
        AppDirs.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void dispatchKindsKeyTimeoutAndFirstChannel() {
        // Kind 5 joins the channel's second constructor value and its name with a bar.
        assertEquals("央视|CCTV-1", new ActionDispatch(5).invoke(cctv1));
        assertEquals("channel", new ActionDispatch(6).invoke(cctv1));
        assertEquals(2000L, new ActionDispatch(4).invoke("12"));
        assertEquals(Boolean.FALSE, new ActionDispatch(10).invoke(cctv1));
        // Kind 15 returns the group's first channel as the same object.
        assertSame(cctv1, new ActionDispatch(15).invoke(group));
        assertSame(Unit.INSTANCE, new ActionDispatch(0).invoke(new o6.a_2("x")));
        assertSame(Unit.INSTANCE, new ActionDispatch(11).invoke(true));
        // Kind 21 makes a new object on every call, even for equal input.
        assertNotSame(new ActionDispatch(21).invoke("a"), new ActionDispatch(21).invoke("a"));
    }

    @Test
    public void downloadProgressShowsOneToastAtATime() {
        // Each progress call shows a toast through the main looper: both are counted once it is
        // idled, and the text is the later one.
        new ActionDispatch(2).invoke(41);
        new ActionDispatch(2).invoke(42);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在下载更新: 42%", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void groupToggleAddsThenRemovesItsName() {
        List<Object> got = new ArrayList<>();
        Function1 sink = list -> got.add(list);
        // The group name is missing from the list, so it is appended.
        new DeferredTask((kotlin.jvm.functions.Function0) () -> Arrays.asList("体育"), group, sink, 0).invoke();
        // Now the name is present, so it is removed, leaving only the other entry.
        new DeferredTask((kotlin.jvm.functions.Function0) () -> Arrays.asList("体育", "央视"), group, sink, 0).invoke();
        assertEquals(Arrays.asList(Arrays.asList("体育", "央视"), Arrays.asList("体育")), got);
    }

    @Test
    public void pickBumpsIndexBeforeDispatchAndChoiceFocuses() {
        IndexSetter picks = (IndexSetter) StateFactory.createIntState(3);
        List<Integer> seen = new ArrayList<>();
        // The action reads 4, so the index is bumped from 3 before the action runs.
        new DeferredTask(channel -> seen.add(channel == cctv1 ? picks.h() : -1), cctv1, picks).invoke();
        assertEquals(Arrays.asList(4), seen);

        MutableState chosen = (MutableState) StateFactory.createState(null, StatePolicy.DEFAULT);
        List<Object> focusedWith = new ArrayList<>();
        t0.b_2 focus = new t0.b_2() {
            @Override
            public void c() {
                focusedWith.add(chosen.getValue());
            }
        };
        // focus sees the chosen value already set, so each task stores its choice before it calls
        // focus.
        new DeferredTask(group, focus, chosen).invoke();
        new DeferredTask(cctv1, focus, chosen, 3).invoke();
        assertEquals(Arrays.asList(group, cctv1), focusedWith);
    }

    @Test
    public void optionLabelRendersCentredAndClickRunsAction() {
        o6.a_2 item = new o6.a_2("设置");
        LinearLayout root = new LinearLayout(RuntimeEnvironment.getApplication());
        // Composing into the layout adds a TextView as its first child.
        new N.q_2(root, new ComposeContent(item, 0)).compose();
        android.widget.TextView label = (android.widget.TextView) root.getChildAt(0);
        assertEquals("设置", label.getText().toString());
        assertEquals(android.view.ViewGroup.LayoutParams.MATCH_PARENT, label.getLayoutParams().width);
        List<Object> clicked = new ArrayList<>();
        // Kind 1 passes the item to the click action.
        new InvokeRunnable(clicked::add, item, 1).invoke();
        assertEquals(Arrays.asList(item), clicked);
        // The string form names the state Ready and lists its three counts.
        assertEquals("Ready(channelGroupCount=1, channelCount=2, lineCount=3)", new ReadyState(1, 2, 3).toString());
    }
}
