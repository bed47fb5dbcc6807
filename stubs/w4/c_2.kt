// Stand-in for kotlinx.coroutines.flow.internal: b = NullSurrogateKt.NULL, b(..) = ChannelFlowKt.withContextUndispatched (built on withContext).
package w4

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

object c_2 {
    @JvmField
    val b: Any = app.markers.Marker("NULL", 6)

    suspend fun b(newContext: CoroutineContext, value: Any?, countOrElement: Any?, block: C_2): Any? =
        withContext(newContext) { block.invoke(value) }
}
