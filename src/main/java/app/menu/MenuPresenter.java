/*
 * A one-method callback that is handed the MenuState being detached.
 */
package app.menu;

public interface MenuPresenter {
    void onDetach(MenuState state);
}
