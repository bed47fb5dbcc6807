/*
 * An immutable description of one audio track whose fields are all nullable boxed values, so an
 * unknown property stays null rather than taking a sentinel; copy builds a new track that mixes
 * kept and replaced fields.
 */
package mediaplayer;

public final class AudioTrack {
    public final Integer index;
    public final Boolean selected;
    public final String label;
    public final String language;
    public final Integer bitrate;
    public final String mimeType;
    public final Integer channelCount;
    public final Integer sampleRate;

    /**
     * No checks are made; PlayerController.audioTrackOf passes null for any non-positive bitrate,
     * channel count or sample rate.
     */
    public AudioTrack(Integer index, Boolean selected, String label, String language, Integer bitrate, String mimeType, Integer channelCount, Integer sampleRate) {
        this.index = index;
        this.selected = selected;
        this.label = label;
        this.language = language;
        this.bitrate = bitrate;
        this.mimeType = mimeType;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }

    /** Mask bit i set keeps component i of track; bit 8 has no component. */
    public static AudioTrack copy(AudioTrack track, Integer index, Boolean selected, String label, String language, Integer bitrate, String mimeType, Integer channelCount, Integer sampleRate, int mask) {
        // For example, mask 5 (bits 1 and 4) keeps index and label from track and takes the other
        // six fields from the arguments, so a null argument clears that field.
        return new AudioTrack((mask & 1) != 0 ? track.index : index, (mask & 2) != 0 ? track.selected : selected, (mask & 4) != 0 ? track.label : label, (mask & 8) != 0 ? track.language : language, (mask & 16) != 0 ? track.bitrate : bitrate, (mask & 32) != 0 ? track.mimeType : mimeType, (mask & 64) != 0 ? track.channelCount : channelCount, (mask & 128) != 0 ? track.sampleRate : sampleRate);
    }
}
