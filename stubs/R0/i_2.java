// Stand-in for Compose ui-unit IntSize, boxed: a = packed width (high 32 bits) and height (low 32 bits).
package R0;

public final class i_2 {
    public final long a;

    public i_2(long packed) {
        this.a = packed;
    }
}
