// Stand-in for media3 ParsableByteArray (its data array).
package common;

public final class ScratchBytes {
    public final byte[] data;

    public ScratchBytes(int limit) { this.data = new byte[limit]; }
}
