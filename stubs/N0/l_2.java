// Stand-in for compose's ImmutableBool: a State<Boolean> that never changes.
package N0;

public final class l_2 implements N.X0_2 {
    private final boolean value;

    public l_2(boolean value) { this.value = value; }

    @Override
    public Object getValue() { return value; }
}
