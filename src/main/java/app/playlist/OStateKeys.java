/*
 * Holds one shared V.a_2 built from a fixed key and ComposableBlocks.oStateKeysBlock.
 */
package app.playlist;

public abstract class OStateKeys {
    public static final V.a_2 content = new V.a_2(1915394825, ComposableBlocks.oStateKeysBlock, false);
}
