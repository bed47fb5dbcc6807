// Stand-in for UndispatchedContextCollector's emitRef lambda: { downstream.emit(it) }.
package w4

import kotlinx.coroutines.flow.FlowCollector

class C_2(private val downstream: FlowCollector<Any?>, @Suppress("UNUSED_PARAMETER") completion: Any?) {
    suspend fun invoke(value: Any?) = downstream.emit(value)
}
