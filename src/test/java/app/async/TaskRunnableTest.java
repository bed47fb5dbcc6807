/*
 * Exercises TaskRunnable's kinds by running each one inline. Kinds 0 to 4 and 6 hand a value to a
 * target, kind 5 shows a popup's pending entry, and a continuation re-enters its owner. Targets
 * record what they receive in a shared list, so one assertion checks both delivery and order.
 */
package app.async;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import app.dispatch2.ObjectDispatcher;
import app.menu.MenuState;
import app.popup.PopupEntry;
import app.popup.PopupView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    private final List<Object> seen = new ArrayList<>();

    private void run(int kind, Object value, Object payload) {
        // Runs the task on the test thread, so each delivery has already happened when run
        // returns.
        new TaskRunnable(kind, value, payload, false).run();
    }

    @Test
    public void postedCallbacksReachTheirTargets() {
        SuspendState state = new SuspendState() {};
        run(0, state, new SuspendOwner() {
            public Object step(SuspendContinuation c) { return null; }

            public void resume(SuspendState s, kotlin.Unit u) { seen.add(s); }
        });
        app.events.Event event = new app.events.Event() {};
        run(1, (app.events.Listener) seen::add, event);
        Exception error = new Exception("e");
        run(2, error, (app.callbacks.Callback) seen::add);
        run(3, Typeface.DEFAULT, new ObjectDispatcher((app.fonts.FontListener) seen::add));
        // A dispatcher with no listener takes the value without failing and records nothing, which
        // is why MONOSPACE is absent from the expected list.
        run(3, Typeface.MONOSPACE, new ObjectDispatcher(null));
        run(4, "value", (app.consumers.Consumer) seen::add);
        app.results.DispatchResult result = new app.results.DispatchResult() {};
        run(6, result, (app.coroutines.Dispatcher) seen::add);
        assertEquals(List.of(state, event, error, Typeface.DEFAULT, "value", result), seen);
    }

    @Test
    public void pendingPopupIsShownOnlyOnAnAttachedAnchor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupView popupView = new PopupView();
        popupView.menuState = new MenuState();
        popupView.menuState.presenter = seen::add;
        popupView.anchor = new View(activity);
        PopupEntry pending = new PopupEntry(new PopupWindow(new TextView(activity), 100, 100), popupView.anchor);
        popupView.pendingEntry = pending;
        // The anchor is not yet in a window, so the pending entry is cleared without being shown,
        // and the menu state goes to its presenter instead.
        run(5, popupView, pending);
        assertNull(popupView.activeEntry);
        assertNull(popupView.pendingEntry);
        assertSame(popupView.menuState, seen.get(0));

        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(popupView.anchor);
        popupView.pendingEntry = pending;
        // Once the anchor is attached to the activity's content, the same entry is shown and
        // becomes the active one.
        run(5, popupView, pending);
        assertTrue(pending.isShowing());
        assertSame(pending, popupView.activeEntry);
        assertNull(popupView.pendingEntry);
    }

    @Test
    public void continuationReentersItsOwnerWithTheSignBitSet() {
        List<Integer> states = new ArrayList<>();
        SuspendOwner owner = new SuspendOwner() {
            public Object step(SuspendContinuation c) {
                states.add(c.state);
                return c.result;
            }

            public void resume(SuspendState s, kotlin.Unit u) {}
        };
        SuspendContinuation continuation = new SuspendContinuation(owner, null);
        continuation.state = 1;
        assertEquals("r", continuation.invokeSuspend("r"));
        // step sees the stored state 1 with the sign bit set, that is -2147483647, and
        // invokeSuspend returns step's result.
        assertEquals(Integer.valueOf(Integer.MIN_VALUE | 1), states.get(0));
        // NullFunction3 ignores its three arguments and returns null.
        assertNull(NullFunction3.INSTANCE.invoke(1, 2, 3));
    }
}
