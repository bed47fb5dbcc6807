// Stand-in for media3 DecoderAudioRenderer: s = event dispatcher, i0/b0/h0 = position-discontinuity/pending-stop/ended flags.
package G1;

public class b_2 extends H1.a_2 {
    public io.sentry.internal.debugmeta.c_2 s;
    public boolean i0;
    public boolean b0;
    public boolean h0;
}
