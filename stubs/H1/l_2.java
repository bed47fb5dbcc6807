// Stand-in for the media engine's ExoPlaybackException (type 2 = unexpected).
package H1;

public final class l_2 extends y1.F_2 {
    public final int type;

    public l_2(int type, Throwable cause, int errorCode) {
        super("Unexpected runtime error", cause, errorCode);
        this.type = type;
    }
}
