// Stand-in for the receiver of the M3 float transforms (not identified); passed through only.
package g0;

public class I_2 {
}
