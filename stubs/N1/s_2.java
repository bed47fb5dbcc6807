// Stand-in for media3 HlsSampleStreamWrapper: a() = assertPrepared, a0 = its track groups.
package N1;

public class s_2 implements V1.Q_2 {
    public V1.V_2 a0;

    public void a() {
        if (a0 == null) throw new IllegalStateException();
    }
}
