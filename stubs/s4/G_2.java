// Stand-in for kotlinx.coroutines.DisposableHandle: a = dispose.
package s4;

public interface G_2 {
    void a();
}
