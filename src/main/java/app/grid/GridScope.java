package app.grid;

import app.compose.ComposableLambda;
import kotlin.jvm.functions.Function1;

/** The receiver of a lazy grid's content (LazyGridScope). */
public interface GridScope {
    void items(int count, Function1 contentType, ComposableLambda itemContent);
}
