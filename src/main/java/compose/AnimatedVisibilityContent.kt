/*
 * Unless skipped, it reads an effect from composer.J and rebuilds it with A.t_2 when scope, key or
 * state is reported changed or the slot holds N.m_2.a. It then hands the effect to N.d_2.c, puts
 * the scope's a under key in state.d, and calls content with a t.j kept the same way.
 */
package compose

import androidx.compose.animation.AnimatedVisibilityScopeImpl
import kotlin.jvm.internal.Lambda

class AnimatedVisibilityContent(
    val scope: X.q_2,
    val key: Any?,
    val state: t.m_2,
    content: V.a_2,
) : Lambda<Unit>(3), Function3<t.u_2, N.q_2, Int, Unit> {

    val content: Function4<Any?, Any?, Any?, Any?, Any?> = content

    override fun invoke(visibilityScope: t.u_2, composer: N.q_2, changed: Int) {
        var bits = changed
        if (bits and 0x6 == 0) bits = bits or if (if (bits and 0x8 == 0) composer.g(visibilityScope) else composer.i(visibilityScope)) 4 else 2
        // Skipping needs the 16 and 2 bits set and the 1 bit clear (bits 18, say), plus
        // composer.z() returning true.
        if (bits and 0x13 != 18 || !composer.z()) {
            val invalid = composer.g(scope) or composer.i(key) or composer.i(state)
            var effect = composer.J()
            if (invalid || effect == N.m_2.a) {
                effect = A.t_2(scope, key, state, 10)
                composer.e0(effect)
            }
            N.d_2.c(visibilityScope, effect as (Any?) -> Any?, composer)
            val stateMap = state.d
            stateMap.i(key, (visibilityScope as AnimatedVisibilityScopeImpl).a)
            var callback = composer.J()
            if (callback == N.m_2.a) {
                callback = t.j()
                composer.e0(callback)
            }
            content(callback as t.j, key, composer, 0)
        } else {
            composer.O()
        }
    }
}
