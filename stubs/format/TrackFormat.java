// Stand-in for a media3 Format entry of a track list; type only.
package format;

public class TrackFormat {
}
