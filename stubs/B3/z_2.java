// Stand-in for media3's loudness-codec controller: W = setAudioSessionId.
package B3;

public interface z_2 {
    void W(int audioSessionId);
}
