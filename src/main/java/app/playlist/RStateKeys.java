/*
 * Holds one shared V.a_2 built from a fixed key and ComposableBlocks.rStateKeysBlock.
 */
package app.playlist;

public abstract class RStateKeys {
    public static final V.a_2 content = new V.a_2(-2066737895, ComposableBlocks.rStateKeysBlock, false);
}
