// Stand-in for kotlinx.coroutines.flow top-level functions: a = MutableSharedFlow (overflow as R8's unboxed ordinal + 1), f = asStateFlow, g = distinctUntilChangedBy.
package v4

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object M {
    @JvmStatic
    fun a(replay: Int, extraBufferCapacity: Int, onBufferOverflow: Int): L =
        L(MutableSharedFlow(replay, extraBufferCapacity, BufferOverflow.entries[onBufferOverflow - 1]))

    @JvmStatic
    fun f(source: MutableStateFlow<Any?>): StateFlow<Any?> = source.asStateFlow()

    @JvmStatic
    fun g(flow: Flow<Any?>, keySelector: (Any?) -> Any?): Flow<Any?> =
        d_2(flow, keySelector, { first, second -> first == second })
}

/** Stand-in for kotlinx.coroutines.flow.MutableSharedFlow as a class Java can name. */
class L(flow: MutableSharedFlow<Any?>) : MutableSharedFlow<Any?> by flow
