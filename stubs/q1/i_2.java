// Stand-in for androidx.emoji2 EmojiCompat: a = get(), b = getLoadState() (1 succeeded), h = registerInitCallback (run once loaded).
package q1;

import java.util.ArrayList;
import java.util.List;

public final class i_2 {
    private static final i_2 INSTANCE = new i_2();
    public volatile int loadState = 0;
    private final List<Runnable> callbacks = new ArrayList<>();

    public static i_2 a() { return INSTANCE; }

    public int b() { return loadState; }

    public synchronized void h(Runnable onInitialized) {
        if (loadState == 1) onInitialized.run();
        else callbacks.add(onInitialized);
    }
}
