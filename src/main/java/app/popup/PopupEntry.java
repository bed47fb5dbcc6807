/*
 * Pairs a replaceable PopupWindow with a fixed anchor view and shows the window as a drop-down
 * below it.
 */
package app.popup;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window shown below its anchor.
 */
public class PopupEntry {
    public PopupWindow popupWindow;
    public final View anchor;

    public PopupEntry(PopupWindow popupWindow, View anchor) {
        this.popupWindow = popupWindow;
        this.anchor = anchor;
    }

    /**
     * A null popupWindow reads as not showing instead of throwing; show, by contrast, would throw.
     */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        // With useOffsets false, show(8, 4, false, x) places the window at offsets 0, 0.
        popupWindow.showAsDropDown(anchor, useOffsets ? xOffset : 0, useOffsets ? yOffset : 0);
    }
}
