/*
 * Holds one shared V.a_2 built from a fixed key and ComposableBlocks.pStateKeysBlock.
 */
package app.playlist;

public abstract class PStateKeys {
    public static final V.a_2 content = new V.a_2(-213192121, ComposableBlocks.pStateKeysBlock, false);
}
