package mediaplayer;

public final class SubtitleTrack {
    public final Integer index;
    public final Boolean selected;
    public final Integer bitrate;
    public final String mimeType;
    public final String language;

    public SubtitleTrack(Integer index, Boolean selected, Integer bitrate, String mimeType, String language) {
        this.index = index;
        this.selected = selected;
        this.bitrate = bitrate;
        this.mimeType = mimeType;
        this.language = language;
    }

    /** Defaults constructor: mask bit i set leaves component i null; mimeType and language start null. */
    public SubtitleTrack(Integer index, Boolean selected, Integer bitrate, int mask) {
        this((mask & 1) != 0 ? null : index, (mask & 2) != 0 ? null : selected, (mask & 4) != 0 ? null : bitrate, null, null);
    }

    /** Mask bit i set keeps component i of track. */
    public static SubtitleTrack copy(SubtitleTrack track, Integer index, Boolean selected, Integer bitrate, String mimeType, String language, int mask) {
        return new SubtitleTrack((mask & 1) != 0 ? track.index : index, (mask & 2) != 0 ? track.selected : selected, (mask & 4) != 0 ? track.bitrate : bitrate, (mask & 8) != 0 ? track.mimeType : mimeType, (mask & 16) != 0 ? track.language : language);
    }
}
