// Stand-in for the helpers argument of the M3 float transforms (not identified); passed through only.
package M3;

public class c_2 {
}
