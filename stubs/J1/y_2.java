// Stand-in for media3 AudioSink.AudioTrackConfig; passed through only.
package J1;

public class y_2 {
}
