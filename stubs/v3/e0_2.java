// Stand-in for Guava's ImmutableList (the cue list): a read-only copy of the given elements.
package v3;

import java.util.AbstractList;

public final class e0_2 extends AbstractList<Object> {
    private final Object[] items;

    public e0_2(Object... items) {
        this.items = items.clone();
    }

    @Override
    public Object get(int index) { return items[index]; }

    @Override
    public int size() { return items.length; }
}
