// Stand-in for kotlin.ResultKt.createFailure under the short name the code uses.
package P3;

public final class a_2 {
    public static Object b(Throwable exception) { return kotlin.ResultKt.createFailure(exception); }
}
