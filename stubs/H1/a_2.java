// Stand-in for media3 BaseRenderer: a = its lock, r = the RendererCapabilities listener.
package H1;

public abstract class a_2 {
    public final Object a = new Object();
    public r0_2 r;
}
