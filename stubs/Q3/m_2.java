// Stand-in for kotlin.collections.CollectionsKt.throwIndexOverflow under the short name the code uses.
package Q3;

public final class m_2 {
    public static void j0() { throw new ArithmeticException("Index overflow has happened."); }
}
