// Stand-in for Compose animation Animatable: b = the state holding its value (also read as the end state's value); b(..) = animateTo$default.
package u

import kotlinx.coroutines.yield

class c_2(initial: Any?) {
    @JvmField val b: N.c0_2 = N.k0_2(initial, N.W_2.f)

    companion object {
        /** After a cancellable suspension the value jumps to [target]; the result is Finished (2). */
        @JvmStatic
        suspend fun b(anim: Any?, target: Any?, spec: Any?, mask: Int): Any {
            yield()
            (anim as c_2).b.value = target
            return j(anim, 2)
        }
    }
}
