/*
 * Collects the owner's source, passed through M.f and M.g, into a FlowRef bound to the owner.
 */
package belnolin

import collector.FlowRef
import stream.StreamTransform
import v4.M

suspend fun collectOwner(owner: FlowOwner) {
    val flow = M.f(owner.source)
    M.g(flow, StreamTransform(17)).collect(FlowRef(3, owner))
}
