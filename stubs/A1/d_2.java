// Stand-in for the media engine's text CueGroup: a the cues.
package A1;

public final class d_2 {
    public final v3.e0_2 a;

    public d_2(v3.e0_2 cues) {
        this.a = cues;
    }
}
