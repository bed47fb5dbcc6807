// Stand-in for media3 FormatHolder (R8 moved it into this package); passed through only.
package io.sentry;

public final class j1_2 {
}
