// Stand-in for the media engine factory TaggedDispatcher kind 19 holds (not identified): j builds one.
package v3;

public final class L {
    public static Object j() { return new L(); }
}
