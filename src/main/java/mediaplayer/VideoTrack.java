/*
 * Holds one video track's properties as nullable values, any of which may be absent; copy builds a
 * new track from a source track and replacement values, choosing field by field through a bit
 * mask.
 */
package mediaplayer;

public final class VideoTrack {
    public final Integer index;
    public final Boolean selected;
    public final Integer width;
    public final Integer height;
    public final Float frameRate;
    public final Integer bitrate;
    public final String mimeType;
    public final String codecs;
    public final String label;

    public VideoTrack(Integer index, Boolean selected, Integer width, Integer height, Float frameRate, Integer bitrate, String mimeType, String codecs, String label) {
        this.index = index;
        this.selected = selected;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.mimeType = mimeType;
        this.codecs = codecs;
        this.label = label;
    }

    /** Mask bit i set keeps component i of track. */
    public static VideoTrack copy(VideoTrack track, Integer index, Boolean selected, Integer width, Integer height, Float frameRate, Integer bitrate, String mimeType, String codecs, String label, int mask) {
        // Bit k keeps the source's field, from index at bit 0 up to label at bit 8; a clear bit
        // takes the argument instead. For example, mask 3 keeps index and selected and replaces
        // the other seven, and mask 511 gives a track with every field equal to the source's.
        return new VideoTrack((mask & 1) != 0 ? track.index : index, (mask & 2) != 0 ? track.selected : selected, (mask & 4) != 0 ? track.width : width, (mask & 8) != 0 ? track.height : height, (mask & 16) != 0 ? track.frameRate : frameRate, (mask & 32) != 0 ? track.bitrate : bitrate, (mask & 64) != 0 ? track.mimeType : mimeType, (mask & 128) != 0 ? track.codecs : codecs, (mask & 256) != 0 ? track.label : label);
    }
}
