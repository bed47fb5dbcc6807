// Stand-in for okhttp3 RealCall; passed through only.
package P4;

public class i_2 {
}
