// Stand-in for the media engine's VideoSize: a width, b height.
package y1;

public final class b0_2 {
    public final int a;
    public final int b;

    public b0_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
