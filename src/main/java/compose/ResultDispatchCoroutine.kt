/*
 * Runs u.c_2.b on source.a toward R0.i_2(interval). Only when the result's b is 2 does it report
 * to listener.p.
 */
package compose

suspend fun dispatchResult(source: compose.P_2, interval: Long, listener: compose.T_2) {
    val animation = source.a
    val targetValue = R0.i_2(interval)
    val spec = listener.n
    val result = u.c_2.b(animation, targetValue, spec, 12) as u.j
    if (result.b == 2) {
        val callback = listener.p
        if (callback != null) {
            val packed = source.b
            callback(R0.i_2(packed), result.a.b.value)
        }
    }
}
