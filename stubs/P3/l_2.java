// Stand-in for kotlin.Result.exceptionOrNull on a boxed result value, as the code calls it.
package P3;

public final class l_2 {
    public static Throwable a(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
