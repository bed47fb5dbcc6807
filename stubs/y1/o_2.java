// Stand-in for the media engine's Format (track format) under the short name the code uses.
package y1;

public final class o_2 {
    public String b;
    public String d;
    public int f;
    public int j = -1;
    public String k;
    public String p;
    public int width = -1;
    public int height = -1;
    public float frameRate = -1f;
    public int channelCount = -1;
    public int sampleRate = -1;
}
