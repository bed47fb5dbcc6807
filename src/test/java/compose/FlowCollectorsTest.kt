/*
 * Tests flow collectors under runBlocking: a distinct-until-changed transform, a drop-while
 * FlowTransformer, a FlowTransformer writing into a state holder, one emitting in a given
 * coroutine context, and collectOwner. Results are read from the shared got list or from the state
 * holder.
 */
package compose

import belnolin.FlowOwner
import belnolin.collectOwner
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlowCollectorsTest {
    private val got = ArrayList<Any?>()
    private val sink = FlowCollector<Any?> { got.add(it) }

    @Test
    fun distinctAndDropWhileCollectors() = runBlocking {
        // Only consecutive repeats are dropped, so the 1 after 2 survives.
        v4.M.g(flowOf(1, 1, 2, 2, 1), stream.StreamTransform(17)).collect(sink)
        assertEquals(listOf<Any?>(1, 2, 1), got)
        got.clear()
        val below3: suspend (Any?) -> Boolean = { (it as Int) < 3 }
        val dropWhile = FlowTransformer(Ref.BooleanRef(), sink, below3, 2)
        // Values are dropped while below 3; once 3 passes, the later 1 passes too.
        for (v in listOf(1, 2, 3, 1)) dropWhile.emit(v)
        assertEquals(listOf<Any?>(3, 1), got)
    }

    @Test
    fun stateAndContextCollectors() = runBlocking {
        val state = N.k0_2(null, N.W_2.f)
        val fn: (Any?, Any?) -> Boolean = { current, target -> current == target }
        val toState = FlowTransformer(state, u.w0_2("A"), N.k0_2(fn, N.W_2.f), 0)
        toState.emit(true)
        assertEquals(true, state.value)
        toState.emit(false)
        assertEquals(false, state.value)

        val named = FlowCollector<Any?> { got.add("$it@" + currentCoroutineContext()[CoroutineName]!!.name) }
        // The downstream collector sees the coroutine name given to FlowTransformer, not the
        // runBlocking context.
        FlowTransformer(named, CoroutineName("other")).emit("v")
        assertEquals(listOf<Any?>("v@other"), got)
    }

    @Test
    fun collectOwnerHandsDistinctValuesToItsOwner() = runBlocking {
        val source = MutableStateFlow<Any?>(1)
        // UNDISPATCHED starts collection at once, so the initial 1 is delivered. Each yield then
        // lets the collector take the new value before the next one replaces it.
        val job = launch(start = CoroutineStart.UNDISPATCHED) { collectOwner(FlowOwner(source) { got.add(it) }) }
        for (v in listOf(2, 3)) {
            source.value = v
            yield()
        }
        job.cancel()
        assertEquals(listOf<Any?>(1, 2, 3), got)
    }
}
