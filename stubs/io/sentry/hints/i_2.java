// Stand-in for a holder of an int setting TaggedDispatcher kind 15 builds; held only.
package io.sentry.hints;

public final class i_2 {
    public final int a;

    public i_2(int value) { this.a = value; }
}
