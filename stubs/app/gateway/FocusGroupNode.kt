// Stand-in (Compose UI library internal): FocusGroupPropertiesNode, the focus group around an embedded Android view.
package app.gateway

import android.view.View
import app.platform.HostView

class FocusGroupNode(@JvmField val owner: HostView, @JvmField val view: View) {
    /** The embedded view's child that last held focus. */
    var focusedChild: View? = null
}
