// Stand-in for kotlin.jvm.functions.Function2 with invoke renamed g, as the code calls it.
package d4;

public interface e_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    Object g(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) { return g(first, second); }
}
