// Stand-in for okhttp3.Response; passed through only.
package L4;

public class B_2 {
}
