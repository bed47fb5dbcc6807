// Stand-in for the media engine's Player.Listener; g() is onEvents, called after each batch of events.
package y1;

import java.util.List;

/**
 * All callbacks are abstract here, unlike the engine's Listener, whose methods default to doing
 * nothing.
 */
public interface I_2 {
    void B(A_2 commands);
    void C(int state);
    void E(F_2 error);
    void F(int width, int height);
    void J(G_2 deviceInfo);
    void K(boolean isPlaying);
    void a(int value);
    void b(int reason, J oldPosition, J newPosition);
    void c(b0_2 videoSize);
    void d(int value);
    void f(F_2 error);
    void g();
    void j(A1.d_2 cueGroup);
    void l(V_2 parameters);
    void m(x item, int reason);
    void o(boolean flag);
    void q(boolean flag);
    void r(List cues);
    void s(X_2 tracks);
    void t(int value, boolean flag);
    void u(int value, boolean flag);
    void v(H_2 attributes);
    void x(float volume);
    void y(C_2 metadata);
    void z(int value);
}
