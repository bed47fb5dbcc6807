/*
 * Tests three animation helpers under Robolectric and runBlocking. The first is an
 * AnimatedVisibilityContent child composed repeatedly and then dropped. The second is
 * dispatchResult reporting a finished animation to a listener, and the third is collectState fed
 * with EnterExitState values. The coroutine tests poll with yield inside withTimeout because
 * runBlocking runs launched collectors on the same thread.
 */
package compose

import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibilityScopeImpl
import androidx.compose.animation.EnterExitState
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComposeAnimationCopiesTest {

    @Test
    fun animatedContentChildRemembersScopeAndForgetsItsStateOnDispose() {
        val visible = X.q_2().apply { add("a") }
        val rootScope = t.m_2()
        val size = Any()
        val calls = ArrayList<Pair<Any?, Any?>>()
        val child = AnimatedVisibilityContent(visible, "a", rootScope, V.a_2(1, { s: Any?, k: Any?, _: Any?, _: Any? ->
            calls.add(s to k)
        }, false))
        var shown = true
        val scope = AnimatedVisibilityScopeImpl(size)
        // Composition runs the child only while shown is true, so the third compose disposes it.
        val composer = N.q_2(FrameLayout(RuntimeEnvironment.getApplication())) { c: Any?, _: Any? ->
            if (shown) child.invoke(scope, c as N.q_2, 0)
            Unit
        }
        composer.compose()
        composer.compose()
        assertEquals(2, calls.size)
        // Across both compositions the content lambda receives the same t.j instance and the key
        // "a", and rootScope.d maps "a" to the scope's size object.
        assertTrue(calls[0].first is t.j)
        assertSame(calls[0].first, calls[1].first)
        assertEquals("a", calls[0].second)
        assertSame(size, rootScope.d["a"])

        shown = false
        composer.compose()
        // After disposal, "a" is gone from both the visible set and rootScope.d.
        assertFalse(visible.contains("a"))
        assertFalse(rootScope.d.containsKey("a"))
    }

    @Test
    fun sizeListenerHearsOnlyAFinishedAnimation() = runBlocking {
        val heard = ArrayList<Pair<Any?, Any?>>()
        val listener = T_2(null) { from: Any?, to: Any? -> heard.add(from to to) }
        val anim = u.c_2(R0.i_2(5L))
        // A completed run from 5 to 9 reports exactly one pair: the old value, then the new one.
        dispatchResult(P_2(anim, 5L), 9L, listener)
        assertEquals(5L, (heard.single().first as R0.i_2).a)
        assertEquals(9L, (heard.single().second as R0.i_2).a)

        // An animation cancelled before it ends reports nothing and leaves the value where it was.
        val job = launch(start = CoroutineStart.UNDISPATCHED) { dispatchResult(P_2(anim, 9L), 20L, listener) }
        // UNDISPATCHED lets dispatchResult start before cancel, so the cancellation lands mid-run.
        job.cancel()
        job.join()
        assertEquals(1, heard.size)
        assertEquals(9L, (anim.b.value as R0.i_2).a)
        // A later run to 3 with a null listener still moves the value.
        dispatchResult(P_2(anim, 9L), 3L, T_2(null, null))
        assertEquals(3L, (anim.b.value as R0.i_2).a)
    }

    @Test
    fun disposeAfterExitFollowsTheTransition() = runBlocking {
        val transition = u.w0_2(EnterExitState.Visible)
        val result = N.k0_2(null, N.W_2.f)
        val asked = ArrayList<Pair<Any?, Any?>>()
        val shouldDispose = N.k0_2({ current: Any?, target: Any? -> asked.add(current to target); true }, N.W_2.f)
        val job = launch { collectState(result, transition, shouldDispose) }
        // The first value collectState writes is false, while the transition still reads Visible.
        withTimeout(5000) { while (result.value == null) yield() }
        assertEquals(false, result.value)

        transition.a.current.value = EnterExitState.PostExit
        transition.d.value = EnterExitState.PostExit
        withTimeout(5000) { while (result.value != true) yield() }
        // The callback is consulted only once both fields read PostExit, and its true answer sets
        // result to true.
        assertEquals(listOf<Pair<Any?, Any?>>(EnterExitState.PostExit to EnterExitState.PostExit), asked)

        transition.d.value = EnterExitState.Visible
        // Going back to Visible sets result to false again.
        withTimeout(5000) { while (result.value != false) yield() }
        job.cancel()
    }
}
