// Stand-in for the media engine's component listener: a is the engine it reports to.
package H1;

public final class x {
    public final D_2 a;

    public x(D_2 player) {
        this.a = player;
    }
}
