// Stand-in for androidx.compose.foundation.layout.SizeKt: c = fillMaxWidth(modifier, fraction).
package androidx.compose.foundation.layout;

public final class d_2 {
    public static Z.l_2 c(Z.l_2 modifier, float fraction) {
        return new Z.i_2(fraction);
    }
}
