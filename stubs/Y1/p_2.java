// Stand-in for media3 RendererCapabilities.Listener as DefaultTrackSelector implements it: n = onRendererCapabilitiesChanged.
package Y1;

public interface p_2 extends H1.r0_2 {
    void n();
}
