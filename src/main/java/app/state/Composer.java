package app.state;

/** The composer as the code's readable half names it; {@code N.q_2} is the one implementation. */
public interface Composer {
}
