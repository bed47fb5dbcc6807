/*
 * A single FlowCollector whose emit is chosen by kind, with first, second and third typed per
 * kind. Kind 0 writes a Boolean-gated result of the stored function into a state holder. Kind 1
 * forwards a value when it is the first, or when consumer.c rejects its key against the previous
 * key. Kind 2 drops values until the predicate first returns false, then forwards everything.
 * Other kinds, such as the secondary constructor's 3, pass each value to w4.c_2.b.
 */
package compose

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

private typealias StateMapFn = (Any?, Any?) -> Boolean

private typealias FlowMapFn = suspend (Any?) -> Boolean

class FlowTransformer(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : FlowCollector<Any?> {

    constructor(collector: FlowCollector<Any?>, context: CoroutineContext) :
        this(context, x4.a_2.l(context), w4.C_2(collector, null), 3)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val derived = if (value as Boolean) {
                    val fn = (third as N.X0_2).value as StateMapFn
                    val holder = second as u.w0_2
                    fn.invoke(holder.a.b(), holder.d.value)
                } else false
                (first as N.p0_2).value = derived
            }
            1 -> {
                val consumer = first as v4.d_2
                val key = consumer.b(value)
                val ref = second as Ref.ObjectRef<Any?>
                // While ref still holds w4.c_2.b no key has been seen yet, so the first value is
                // always forwarded.
                if (ref.element === w4.c_2.b || !(consumer.c(ref.element, key) as Boolean)) {
                    ref.element = key
                    (third as FlowCollector<Any?>).emit(value)
                }
            }
            2 -> {
                val state = first as Ref.BooleanRef
                if (state.element) {
                    (second as FlowCollector<Any?>).emit(value)
                    return
                }
                val matches = (third as FlowMapFn).invoke(value)
                if (!matches) {
                    state.element = true
                    (second as FlowCollector<Any?>).emit(value)
                }
            }
            else -> {
                w4.c_2.b(first as CoroutineContext, value, second, third as w4.C_2)
            }
        }
    }
}
