package app.state;

/** Mutation policies of {@link StateFactory#createState}. */
public final class StatePolicy {
    public static final N.W_2 DEFAULT = N.W_2.f;
}
