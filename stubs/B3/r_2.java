// Stand-in for a two-argument request callback (AndroidAsync HttpServerRequestCallback-like).
package B3;

public interface r_2 {
    void j(m_2 request, k_2 response);
}
