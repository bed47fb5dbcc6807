/*
 * Holds one shared V.a_2 built from a fixed key and ComposableBlocks.qStateKeysBlock.
 */
package app.playlist;

public abstract class QStateKeys {
    public static final V.a_2 content = new V.a_2(-1193435559, ComposableBlocks.qStateKeysBlock, false);
}
