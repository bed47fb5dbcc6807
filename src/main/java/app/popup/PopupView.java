package app.popup;

import android.view.View;
import app.menu.MenuState;

/**
 * A view that opens popups over anchor: activeEntry is the one shown, pendingEntry the one waiting.
 */
public class PopupView {
    public MenuState menuState;
    public View anchor;
    public PopupEntry activeEntry;
    public PopupEntry pendingEntry;
}
