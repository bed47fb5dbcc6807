// Stand-in for rememberComposableLambda(key, tracked = true, block): one remembered lambda whose block is kept current.
package V;

public final class b_2 {
    public static a_2 c(int key, N.q_2 composer, Object block) {
        Object held = composer.J();
        if (held == N.m_2.a) {
            held = new a_2(key, block, true);
            composer.e0(held);
        } else {
            ((a_2) held).block = block;
        }
        return (a_2) held;
    }
}
