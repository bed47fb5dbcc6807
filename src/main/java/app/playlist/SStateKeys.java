/*
 * Holds one shared V.a_2 built from a fixed key and ComposableBlocks.sStateKeysBlock.
 */
package app.playlist;

public abstract class SStateKeys {
    public static final V.a_2 content = new V.a_2(-479777884, ComposableBlocks.sStateKeysBlock, false);
}
