// Stand-in for kotlinx.coroutines' completion handler: b = invoke(cause).
package s4;

public interface W_2 {
    void b(Throwable cause);
}
