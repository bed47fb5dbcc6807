// Stand-in for okhttp3.Callback (k = onFailure, n = onResponse).
package L4;

public interface e_2 {
    void k(P4.i_2 call, java.io.IOException exception);

    void n(P4.i_2 call, B_2 response);
}
