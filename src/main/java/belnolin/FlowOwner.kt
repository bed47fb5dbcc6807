package belnolin

import kotlinx.coroutines.flow.MutableStateFlow

/** Owns a state source; collectOwner hands each distinct value to onValue. */
class FlowOwner(@JvmField val source: MutableStateFlow<Any?>, private val onValue: (Any?) -> Unit) {
    fun accept(value: Any?) = onValue(value)
}
