// Stand-in for kotlin.jvm.functions.Function0 with invoke renamed b, as the code calls it.
package d4;

public interface a_2 extends kotlin.jvm.functions.Function0<Object> {
    Object b();

    @Override
    default Object invoke() { return b(); }
}
