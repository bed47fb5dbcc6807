// Stand-in for AndroidAsync's CompletedCallback (f = onCompleted).
package C3;

public interface a_2 {
    void f(Exception error);
}
