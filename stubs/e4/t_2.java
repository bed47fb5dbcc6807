// Stand-in for kotlin.jvm.internal.Ref.ObjectRef under the short name the code uses.
package e4;

public final class t_2 {
    public Object a;
}
