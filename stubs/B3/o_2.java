// Stand-in for a completion callback: a = onCompleted(error).
package B3;

public interface o_2 {
    void a(Exception error);
}
