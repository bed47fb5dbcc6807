package app.ui;

/** A layout modifier; {@code Z.l_2} is the same type under its short name. */
public interface Modifier {
}
