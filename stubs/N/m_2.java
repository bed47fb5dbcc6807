// Stand-in for Composer.Companion: a holds Composer.Empty, the marker of a slot with nothing remembered yet.
package N;

public final class m_2 {
    public static final W_2 a = new W_2();
}
