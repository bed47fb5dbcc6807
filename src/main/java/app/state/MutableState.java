package app.state;

/** A mutable state: {@code N.c0_2} under its readable name. */
public interface MutableState extends N.c0_2 {
}
