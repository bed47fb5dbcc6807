/*
 * Tests ActionHandler, ValueSupplier, ContentUpdater and ProviderFactory under Robolectric by
 * building each with captured state and checking what it changes, returns or draws. Most tests
 * pass plain lists, StateFactory states or recording lambdas, call invoke, then read those objects
 * back. The column helper and the flow test compose into real LinearLayout views so that clicks
 * can be performed on the children. Wherever a toast must appear, the paused main looper is idled
 * first.
 */
package app.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import app.channel.Channel;
import app.channel.ChannelGroup;
import app.channels.ChannelList;
import app.compose.ComposableLambda;
import app.dispatch.ListScope;
import app.metrics.GridMetrics;
import app.placement.Placeable;
import app.placement.PlacementScope;
import app.platform.AppDirs;
import app.platform.Prefs;
import app.snapshot.MutableChannels;
import app.state.EffectScope;
import app.state.IndexSetter;
import app.state.MutableState;
import app.state.StateFactory;
import app.state.StatePolicy;
import app.subscriptions.Subscription;
import app.viewmodel.SettingsViewModel;
import app.widgets.Observer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import top.yogiczy.mytv.tv.StartLauncher;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    /**
     * a carries one URL and b two, so the ValueSupplier check can tell the channel itself apart
     * from its URL list.
     */
    private final Channel a = new Channel("A", "g", Collections.singletonList("u1"));
    private final Channel b = new Channel("B", "g", Arrays.asList("u2", "u3"));

    @Before
    public void setUp() {
        // Filled before every test so that anything reading AppDirs.context sees the Robolectric
        // application.
        AppDirs.context = RuntimeEnvironment.getApplication();
    }

    /** A lazy column: each item's content drawn in order into the composer. */
    private static LinearLayout column(Function1 content) {
        LinearLayout root = new LinearLayout(RuntimeEnvironment.getApplication());
        root.setOrientation(LinearLayout.VERTICAL);
        // The lambda hands content a ListScope. Its items() runs contentType and then itemContent
        // for indices 0 up to count-1 in order, and its item() invokes a single Function3 body;
        // both pass on the same composer argument. compose() runs once here, and a later test
        // composes again by reading the N.q_2 back from the layout's tag.
        new N.q_2(root, (composer, changed) -> content.invoke(new ListScope() {
            @Override
            public void items(int count, Object key, Function1 contentType, ComposableLambda itemContent) {
                for (int i = 0; i < count; i++) {
                    contentType.invoke(i);
                    itemContent.invoke(this, i, composer, 0);
                }
            }

            @Override
            public void item(Object key, Object contentType, Object item) {
                ((kotlin.jvm.functions.Function3) item).invoke(this, composer, 0);
            }
        })).compose();
        return root;
    }

    @Test
    public void indexFollowsChannelAndValuesSupplyChannelOrLines() {
        ChannelList list = new ChannelList();
        list.addAll(Arrays.asList(a, b));
        IndexSetter index = (IndexSetter) StateFactory.createIntState(0);
        // Built with 1, the handler writes b's position in the list, so index becomes 1. The next
        // handler gets the list through a Function0 instead and moves index back to 0 for a.
        new ActionHandler(list, 1, index).invoke(b);
        assertEquals(1, index.h());
        new ActionHandler((kotlin.jvm.functions.Function0) () -> list, 0, index).invoke(a);
        assertEquals(0, index.h());
        // Built with 0, the supplier returns the channel itself; built with 1, it returns the
        // channel's URL list.
        assertSame(b, new ValueSupplier(b, 0).invoke());
        assertEquals(Arrays.asList("u2", "u3"), new ValueSupplier(b, 1).invoke());
    }

    @Test
    public void removingGroupsKeepsOneAndCollapsesExpansion() {
        ChannelGroup g1 = new ChannelGroup("1", Collections.emptyList());
        ChannelGroup g2 = new ChannelGroup("2", Collections.emptyList());
        MutableChannels groups = new MutableChannels();
        groups.addAll(Arrays.asList(g1, g2));
        MutableState expanded = (MutableState) StateFactory.createState(0, StatePolicy.DEFAULT);
        ActionHandler remove = new ActionHandler(groups, 2, expanded);
        // Removing g1 leaves only g2 and resets expanded to null.
        remove.invoke(g1);
        assertEquals(Arrays.asList(g2), groups);
        assertNull(expanded.getValue());
        // Removing the last group is refused: the list stays as it was and a toast is shown
        // instead.
        remove.invoke(g2);
        // The toast is posted to the paused main looper, so the looper must be idled before
        // ShadowToast can read it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(g2), groups);
        assertEquals("至少保留一个频道", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshMarksOnlyOnTrueAndToggleStopsLoadingFirst() {
        List<Object> events = new ArrayList<>();
        MutableState marked = (MutableState) StateFactory.createState(false, StatePolicy.DEFAULT);
        ActionHandler refresh = new ActionHandler((app.refresh.Refresher) () -> events.add(marked.getValue()), 3, marked);
        refresh.invoke(false);
        refresh.invoke(true);
        app.viewmodel.ToggleEvent toggle = new app.viewmodel.ToggleEvent();
        // Built with 13, the handler calls the RefreshController with false before passing the
        // toggle event to the Function1. That is why "loading false" comes before toggle in the
        // expected list.
        new ActionHandler((app.refreshing.RefreshController) loading -> events.add("loading " + loading), 13, (Function1) events::add).invoke(toggle);
        assertEquals(Arrays.asList(false, true, "loading false", toggle), events);
    }

    @Test
    public void hiddenGroupsGoToViewModelAndPrefs() {
        SettingsViewModel model = new SettingsViewModel();
        MutableState dirty = (MutableState) StateFactory.createState(false, StatePolicy.DEFAULT);
        // The duplicate entry collapses, so both the view model and the preference store end up
        // with the same two-element set, and the dirty flag becomes true.
        new ActionHandler(model, 6, dirty).invoke(Arrays.asList("体育", "体育", "少儿"));
        assertEquals(new HashSet<>(Arrays.asList("体育", "少儿")), model.hiddenGroups.getValue());
        assertEquals(new HashSet<>(Arrays.asList("体育", "少儿")), Prefs.get().getStringSet("IPTV_CHANNEL_GROUP_HIDDEN_LIST", null));
        assertEquals(true, dirty.getValue());
    }

    @Test
    public void gridChildrenArePlacedColumnMajor() {
        List<Placeable> children = new ArrayList<>();
        for (int i = 0; i < 6; i++) children.add(new Placeable());
        // The expected coordinates fit three children per column. Children 2 and 5 end columns 0
        // and 1, so both have y 27, while child 5 sits 100 to the right of child 2 (105 against
        // 5).
        new ActionHandler(children, 4, new GridMetrics(3, 100, 10, 5, 7)).invoke(new PlacementScope());
        assertEquals(105, children.get(5).x);
        assertEquals(27, children.get(5).y);
        assertEquals(5, children.get(2).x);
        assertEquals(27, children.get(2).y);
    }

    @Test
    public void listItemsShowAndClickThroughToHandlers() {
        List<Object> picked = new ArrayList<>();
        // Each channel becomes one clickable child showing its name, and clicking the second child
        // hands b to the Function1.
        LinearLayout row = column(new ActionHandler(Arrays.asList(a, b), 7, (Function1) picked::add));
        assertEquals("A\nB", StartLauncher.text(row));
        row.getChildAt(1).performClick();
        assertEquals(Arrays.asList(b), picked);

        SettingsViewModel model = new SettingsViewModel();
        MutableChannels groups = new MutableChannels();
        groups.add(new ChannelGroup("体育", Collections.emptyList()));
        // In the editor, a click adds the group name to hiddenGroups. The child's selected state
        // only follows after composition runs again through the N.q_2 kept in the layout's tag.
        LinearLayout editor = column(new ActionHandler(groups, 8, model));
        editor.getChildAt(0).performClick();
        assertEquals(Collections.singleton("体育"), model.hiddenGroups.getValue());
        ((N.q_2) editor.getTag()).compose();
        assertTrue(editor.getChildAt(0).isSelected());

        List<Object> clicks = new ArrayList<>();
        // Built with 16 and a null second argument, the list gets a single item whose click runs
        // the Function0.
        LinearLayout settings = column(new ActionHandler((kotlin.jvm.functions.Function0) () -> clicks.add("click"), 16, null));
        assertEquals(1, settings.getChildCount());
        settings.getChildAt(0).performClick();
        assertEquals(Arrays.asList("click"), clicks);
    }

    @Test
    public void flowLayoutRecomposesWithItsArguments() {
        List<Object> left = new ArrayList<>();
        List<Object> right = new ArrayList<>();
        LinearLayout root = new LinearLayout(RuntimeEnvironment.getApplication());
        // The callbacks are split by gesture: left receives the clicked channel and right the
        // long-clicked one. The expected text is the two names followed by the label supplier's
        // string.
        new N.q_2(root, new ContentUpdater(null, () -> Arrays.asList(a, b), left::add, right::add, () -> "2 频道", () -> null, 0, 0, 1)).compose();
        assertEquals("A\nB\n2 频道", StartLauncher.text(root));
        child(root, 1).performClick();
        child(root, 0).performLongClick();
        assertEquals(Arrays.asList(b), left);
        assertEquals(Arrays.asList(a), right);
    }

    private static View child(LinearLayout root, int i) {
        // Items sit inside a nested LinearLayout that is the root's first child, so clicks go to
        // that layout's children rather than the root's.
        return ((LinearLayout) root.getChildAt(0)).getChildAt(i);
    }

    @Test
    public void effectsAttachAndDetachObservers() {
        List<Object> events = new ArrayList<>();
        LifecycleOwner owner = new LifecycleOwner() {
            final Lifecycle lifecycle = new Lifecycle(this);

            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        };
        // Built with 14, the effect forwards lifecycle events to the LifecycleHandler while
        // active; after dispose, the ON_PAUSE event is no longer recorded.
        EffectScope.Result lifecycleEffect = (EffectScope.Result) new ActionHandler(owner, 14, (app.shortcuts.LifecycleHandler) events::add).invoke(new EffectScope());
        owner.getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        lifecycleEffect.dispose();
        owner.getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        assertEquals(Arrays.asList(Lifecycle.Event.ON_RESUME), events);

        Subscription subscription = () -> events.add("disposed");
        Observer observer = new Observer() {
            @Override
            public void observe(Subscription s, boolean active) {
                events.add(s == subscription && !active ? "observed" : "?");
            }

            @Override
            public void release() {
                events.add("released");
            }
        };
        ((EffectScope.Result) new ActionHandler(subscription, 15, observer).invoke(new EffectScope())).dispose();
        // Disposing the effect built with 15 runs the subscription first, then hands it to the
        // observer as inactive, then releases the observer, in that order.
        assertEquals(Arrays.asList(Lifecycle.Event.ON_RESUME, "disposed", "observed", "released"), events);
    }

    @Test
    public void defaultsIncludeLanAddressAndTruncatedStatus() {
        // Built with 5, the factory yields an http URL on port 10481 whose host is loopback or in
        // a private IPv4 range, so the pattern accepts whatever address the test machine reports.
        String address = (String) new ProviderFactory(5).invoke();
        assertTrue(address, address.matches("http://(127\\.0\\.0\\.1|192\\.168\\.[0-9.]+|10\\.[0-9.]+|172\\.(1[6-9]|2[0-9]|3[01])\\.[0-9.]+):10481"));
        // The expected status string stops right after the slash, with nothing following it.
        assertEquals("获取远程直播源(4/", new ProviderFactory(14).invoke());
        // Built with 4, the factory names uploaded_apk.apk inside the application's files
        // directory.
        assertEquals(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "uploaded_apk.apk"), new ProviderFactory(4).invoke());
        assertEquals(0, ((IndexSetter) new ProviderFactory(2).invoke()).h());
        assertSame(app.options.ItemVisibility.HIDDEN, new ProviderFactory(29).invoke());
    }
}
