// Stand-in for media3 DecoderInputBuffer; passed through only.
package decoder;

public class InputBuffer {
}
