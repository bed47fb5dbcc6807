package app.viewmodel;

/** A toggle event of the settings screen. */
public class ToggleEvent {
}
