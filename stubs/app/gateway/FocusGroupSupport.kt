// Stand-in (Compose UI library internal): FocusGroupNode helpers getView, getCurrentlyFocusedRect, View.containsDescendant.
package app.gateway

import android.graphics.Rect
import android.view.View
import app.graphics.RectConversions
import app.platform.HostView

object FocusGroupSupport {
    fun embeddedView(node: FocusGroupNode): View = node.view

    /** The focused composable's rect moved from the host's coordinates into [view]'s (the whole host when nothing is focused). */
    fun focusedRect(focusOwner: Any?, host: View, view: View): Rect {
        val hostAt = IntArray(2).also { host.getLocationInWindow(it) }
        val viewAt = IntArray(2).also { view.getLocationInWindow(it) }
        val bounds = (focusOwner as HostView).focusedRect()
        val rect = if (bounds != null) RectConversions.toAndroidRect(bounds) else Rect(0, 0, host.width, host.height)
        rect.offset(hostAt[0] - viewAt[0], hostAt[1] - viewAt[1])
        return rect
    }

    fun containsDescendant(view: View, other: View): Boolean {
        var parent = other.parent
        while (parent != null) {
            if (parent === view) return true
            parent = parent.parent
        }
        return false
    }
}
