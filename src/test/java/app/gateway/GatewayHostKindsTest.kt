/*
 * Checks GatewayHandler kinds that act on views under Robolectric. Kinds 0 and 1 move focus into
 * and out of an embedded HostView through a FocusGroupNode. Kind 7 moves focus among a host's
 * children by direction, kind 6 registers an end-apply listener once only, and kind 2 hands a
 * throwable to a FailureSink. Views are laid out by hand so that focus search has real bounds, and
 * the host's focusedBounds gives the rectangle focus is coming from.
 */
package app.gateway

import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.async.FailureSink
import app.focus.FocusRedirect
import app.focus.MoveDirection
import app.platform.HostView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GatewayHostKindsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The host is made focusable so that focus can return to it when it leaves the embedded view.
     */
    private val host = HostView(context).apply { focusable(this) }

    private fun focusable(view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
    }

    /**
     * The view is added and then laid out directly, so it has bounds without a layout pass.
     */
    private fun <T : View> place(parent: ViewGroup, view: T, l: Int, t: Int, r: Int, b: Int): T {
        parent.addView(view)
        view.layout(l, t, r, b)
        return view
    }

    private fun button(parent: ViewGroup, l: Int, t: Int, r: Int, b: Int) =
        place(parent, Button(context), l, t, r, b).also { focusable(it) }

    /**
     * Only the receiver and the kind vary, and the remaining constructor arguments are fixed.
     */
    private fun handler(receiver: Any, kind: Int) = GatewayHandler(1, receiver, Any::class.java, "f", "f()V", 0, kind)

    @Test
    fun focusEntersAndLeavesAnEmbeddedView() {
        host.layout(0, 0, 400, 400)
        val embedded = place(host, HostView(context), 0, 0, 100, 200)
        val top = button(embedded, 0, 0, 100, 100)
        val bottom = button(embedded, 0, 100, 100, 200)
        val node = FocusGroupNode(host, embedded)
        // The incoming bounds lie above the embedded view, so entering it reaches the top button.
        host.focusedBounds = RectF(0f, -50f, 100f, -10f)

        assertSame(FocusRedirect.Default, handler(node, 0).invoke(MoveDirection(6)))
        assertTrue(top.isFocused)
        // Already holding focus: nothing moves.
        assertSame(FocusRedirect.Default, handler(node, 0).invoke(MoveDirection(6)))

        node.focusedChild = top
        // From top, kind 1 moves focus to bottom and answers Cancel.
        assertSame(FocusRedirect.Cancel, handler(node, 1).invoke(MoveDirection(6)))
        assertTrue(bottom.isFocused)

        node.focusedChild = bottom
        // From the last child in that direction, focus goes to the host and the answer is Default.
        assertSame(FocusRedirect.Default, handler(node, 1).invoke(MoveDirection(6)))
        assertTrue(host.isFocused)
        // Without focus inside, leaving is not handled here.
        assertSame(FocusRedirect.Default, handler(node, 1).invoke(MoveDirection(5)))
        assertTrue(host.isFocused)
    }

    @Test
    fun focusMovesAmongHostChildrenExceptOnEnterAndExit() {
        host.layout(0, 0, 400, 100)
        val left = button(host, 0, 0, 100, 100)
        val right = button(host, 300, 0, 400, 100)
        host.focusedBounds = RectF(150f, 0f, 250f, 100f)

        // Directions 7 and 8 are not handled: the answer is false and neither button takes focus.
        assertEquals(false, handler(host, 7).invoke(MoveDirection(7)))
        assertEquals(false, handler(host, 7).invoke(MoveDirection(8)))
        assertFalse(left.isFocused || right.isFocused)
        // Measured from bounds 150 to 250 between the buttons, direction 4 reaches the right
        // button and direction 3 the left.
        assertEquals(true, handler(host, 7).invoke(MoveDirection(4)))
        assertTrue(right.isFocused)
        assertEquals(true, handler(host, 7).invoke(MoveDirection(3)))
        assertTrue(left.isFocused)
    }

    @Test
    fun endApplyListenerIsRegisteredOnceAndFailuresReachTheSink() {
        val listener = {}
        handler(host, 6).invoke(listener)
        // Registering the same listener twice leaves it in the list only once.
        handler(host, 6).invoke(listener)
        assertEquals(listOf(listener), host.endApplyListeners)

        val failures = ArrayList<Throwable>()
        val error = IllegalStateException("boom")
        // Kind 2 passes the throwable itself, unchanged, to the sink.
        handler(FailureSink { failures.add(it) }, 2).invoke(error)
        assertEquals(listOf(error), failures)
    }
}
