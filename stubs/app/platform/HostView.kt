// Stand-in (Compose UI library internal): AndroidComposeView, the ViewGroup that hosts a composition and its embedded Android views.
package app.platform

import android.content.Context
import android.graphics.RectF
import android.view.ViewGroup

open class HostView(context: Context) : ViewGroup(context) {
    /** Listeners run after the composition's changes are applied (registered through GatewayHandler kind 6). */
    val endApplyListeners: MutableList<() -> Unit> = ArrayList()

    /** Bounds of the focused composable in this view's coordinates, or null when no composable has focus. */
    @JvmField var focusedBounds: RectF? = null

    /** The view is its own focus owner: it answers for the focused composable's rect. */
    val focusOwner: Any get() = this

    fun focusedRect(): RectF? = focusedBounds

    // Embedded views keep the bounds their layout gave them.
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
}
