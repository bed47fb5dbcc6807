// Stand-in for kotlin.jvm.functions.Function1 with invoke renamed a, as the code calls it.
package d4;

public interface c_2 extends kotlin.jvm.functions.Function1<Object, Object> {
    Object a(Object value);

    @Override
    default Object invoke(Object value) { return a(value); }
}
