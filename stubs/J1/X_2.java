// Stand-in for media3 MediaCodecAudioRenderer: f1 = loudness controller, d1 = event dispatcher, b0 = wakeup listener, p1/m1/o1 = position-discontinuity/pending-stop/ended flags.
package J1;

public class X_2 extends H1.a_2 {
    public B3.z_2 f1;
    public io.sentry.internal.debugmeta.c_2 d1;
    public H1.I_2 b0;
    public boolean p1;
    public boolean m1;
    public boolean o1;
}
