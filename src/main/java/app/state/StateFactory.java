package app.state;

/** State helpers under their readable names; the work is done by {@code N.d_2}. */
public final class StateFactory {
    public static int updateChangedFlags(int flags) {
        return N.d_2.Z(flags);
    }

    public static Object createState(Object value, N.W_2 policy) {
        return N.d_2.O(value, policy);
    }

    public static Object createIntState(int value) {
        return N.d_2.O(value, StatePolicy.DEFAULT);
    }
}
