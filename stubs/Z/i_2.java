// Stand-in for Modifier.Companion (b); also the modifier fillMaxWidth returns, holding its fraction.
package Z;

public final class i_2 implements l_2 {
    public static final i_2 b = new i_2(0f);

    public final float widthFraction;

    public i_2(float widthFraction) {
        this.widthFraction = widthFraction;
    }
}
