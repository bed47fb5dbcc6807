/*
 * An immutable snapshot of the current stream's track selection; PlayerController starts from null
 * selections and empty lists, and copy derives each changed snapshot from an existing one.
 */
package mediaplayer;

import java.util.List;

/** The selected tracks and the track lists of the current stream. */
public final class PlayerState {
    /**
     * A null selected track is the starting value PlayerController uses before any selection is
     * known.
     */
    public final VideoTrack selectedVideo;
    public final AudioTrack selectedAudio;
    public final SubtitleTrack selectedSubtitle;
    /**
     * Raw List types, so elements are not type-checked, and the given lists are stored by
     * reference.
     */
    public final List videoTracks;
    public final List audioTracks;
    public final List subtitleTracks;

    public PlayerState(VideoTrack selectedVideo, AudioTrack selectedAudio, SubtitleTrack selectedSubtitle, List videoTracks, List audioTracks, List subtitleTracks) {
        this.selectedVideo = selectedVideo;
        this.selectedAudio = selectedAudio;
        this.selectedSubtitle = selectedSubtitle;
        this.videoTracks = videoTracks;
        this.audioTracks = audioTracks;
        this.subtitleTracks = subtitleTracks;
    }

    /** Mask bit i set keeps component i of state. */
    public static PlayerState copy(PlayerState state, VideoTrack selectedVideo, AudioTrack selectedAudio, SubtitleTrack selectedSubtitle, List videoTracks, List audioTracks, List subtitleTracks, int mask) {
        // For example, mask 8 keeps only state.videoTracks; mask 63 keeps all six fields, and mask
        // 0 takes every argument, nulls included.
        return new PlayerState((mask & 1) != 0 ? state.selectedVideo : selectedVideo, (mask & 2) != 0 ? state.selectedAudio : selectedAudio, (mask & 4) != 0 ? state.selectedSubtitle : selectedSubtitle, (mask & 8) != 0 ? state.videoTracks : videoTracks, (mask & 16) != 0 ? state.audioTracks : audioTracks, (mask & 32) != 0 ? state.subtitleTracks : subtitleTracks);
    }
}
