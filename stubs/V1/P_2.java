// Stand-in for media3 SequenceableLoader.Callback (g = onContinueLoadingRequested).
package V1;

public interface P_2 {
    void g(Q_2 source);
}
