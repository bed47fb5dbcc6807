// Stand-in for the core-library-desugared java.util.Objects; hands on to the JDK's.
package j$.util;

public final class Objects {
    private Objects() {}

    public static boolean equals(Object first, Object second) {
        return java.util.Objects.equals(first, second);
    }
}
