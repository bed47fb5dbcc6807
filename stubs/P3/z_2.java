// Stand-in holder of kotlin.Unit.INSTANCE under the short name the code uses.
package P3;

public final class z_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
