// Stand-in for media3 HlsMediaPeriod: u = pending prepare count, w = sample stream wrappers, v = track groups, t = the MediaPeriod.Callback.
package N1;

public class m_2 {
    public int u;
    public s_2[] w;
    public V1.V_2 v;
    public Callback t;

    /** Stand-in for MediaPeriod.Callback: e = onPrepared, g = onContinueLoadingRequested. */
    public interface Callback {
        void e(m_2 period);

        void g(m_2 period);
    }
}
