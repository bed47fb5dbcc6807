package app.dispatch;

import app.compose.ComposableLambda;
import kotlin.jvm.functions.Function1;

/** The receiver of a lazy list's content (LazyListScope). */
public interface ListScope {
    void items(int count, Object key, Function1 contentType, ComposableLambda itemContent);

    void item(Object key, Object contentType, Object content);
}
