// Stand-in (Compose UI library internal): FocusInteropUtils (toAndroidFocusDirection, View.requestInteropFocus).
package app.focus

import android.graphics.Rect
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup

object FocusUtils {
    @JvmStatic
    fun toAndroidDirection(direction: Int): Int? = when (direction) {
        1 -> View.FOCUS_FORWARD
        2 -> View.FOCUS_BACKWARD
        3 -> View.FOCUS_LEFT
        4 -> View.FOCUS_RIGHT
        5 -> View.FOCUS_UP
        6 -> View.FOCUS_DOWN
        else -> null
    }

    @JvmStatic
    fun requestInteropFocus(view: View, direction: Int?, rect: Rect?): Boolean = when {
        direction == null -> view.requestFocus()
        view !is ViewGroup || view.isFocusable && !view.hasFocus() -> view.requestFocus(direction, rect)
        view.isFocused -> true
        else -> {
            val next = if (rect != null) FocusFinder.getInstance().findNextFocusFromRect(view, rect, direction)
            else FocusFinder.getInstance().findNextFocus(view, if (view.hasFocus()) view.findFocus() else null, direction)
            next?.requestFocus(direction, rect) ?: view.requestFocus(direction, rect)
        }
    }
}
