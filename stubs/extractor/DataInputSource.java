// Stand-in for media3 ExtractorInput (peekFully).
package extractor;

public interface DataInputSource {
    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws java.io.IOException;
}
