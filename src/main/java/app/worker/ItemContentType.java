package app.worker;

import java.util.List;
import kotlin.jvm.functions.Function1;

/** contentType of a lazy list's items: index to the content type of items[index], none here (null). */
public final class ItemContentType implements Function1 {
    public final int kind;
    public final List items;

    public ItemContentType(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public Object invoke(Object index) {
        items.get(((Number) index).intValue());
        return null;
    }
}
