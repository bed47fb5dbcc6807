// Stand-in for media3's SniffFailure marker interface.
package extractor;

public interface ExtractorHelper {
}
