// Stand-in (Compose UI library internal): RectHelper_android.toAndroidRect; the Compose geometry Rect is android.graphics.RectF here.
package app.graphics

import android.graphics.Rect
import android.graphics.RectF

object RectConversions {
    @JvmStatic
    fun toAndroidRect(bounds: RectF): Rect =
        Rect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
}
