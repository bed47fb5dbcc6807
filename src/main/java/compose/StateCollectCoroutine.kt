/*
 * Collects a flow built from lock through a kind-0 FlowTransformer that updates stateHolder.
 */
package compose

suspend fun collectState(stateHolder: N.p0_2, lock: u.w0_2, source: N.c0_2) {
    val flow = N.d_2.W(t.p_2(lock, 0))
    val collector = FlowTransformer(stateHolder, lock, source, 0)
    flow.collect(collector)
}
