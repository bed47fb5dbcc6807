// Stand-in for a float-transform interface (not identified).
package M3;

public interface u_2 {
    g0.I_2 c(g0.I_2 receiver, float fraction, c_2 helpers);
}
