// Stand-in for media3 RangedUri; passed through only.
package L1;

public class j {
}
