package app.state;

/** A mutable int state: {@code N.h0_2} under its readable name. */
public interface IndexSetter extends N.h0_2 {
    default void setIndex(int index) {
        i(index);
    }
}
