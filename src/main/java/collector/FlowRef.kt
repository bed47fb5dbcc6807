package collector

import belnolin.FlowOwner
import kotlinx.coroutines.flow.FlowCollector

/** Collector that passes each value to its owner; kind 3 is the only kind. */
class FlowRef(val kind: Int, private val owner: FlowOwner) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = owner.accept(value)
}
