// Stand-in for Guava ImmutableIntArray, read through the fields array and length.
package primitives;

public final class IntArrayView {
    public static final IntArrayView EMPTY = new IntArrayView(new int[0]);
    public final int[] array;
    public final int length;

    public IntArrayView(int[] array) {
        this.array = array;
        this.length = array.length;
    }
}
