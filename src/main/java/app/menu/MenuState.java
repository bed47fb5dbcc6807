/*
 * Holds one mutable presenter reference, null until something assigns it.
 */
package app.menu;

public class MenuState {
    public MenuPresenter presenter;
}
