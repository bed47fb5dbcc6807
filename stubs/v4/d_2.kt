// Stand-in for kotlinx.coroutines.flow.DistinctFlowImpl (b = keySelector, c = areEquivalent); its collector is compose.FlowTransformer kind 1.
package v4

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class d_2(private val upstream: Flow<Any?>, @JvmField val b: (Any?) -> Any?, @JvmField val c: (Any?, Any?) -> Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val previousKey = Ref.ObjectRef<Any?>()
        previousKey.element = w4.c_2.b
        upstream.collect(compose.FlowTransformer(this, previousKey, collector, 1))
    }
}
