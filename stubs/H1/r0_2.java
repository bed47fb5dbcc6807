// Stand-in for media3 RendererCapabilities.Listener.
package H1;

public interface r0_2 {
}
