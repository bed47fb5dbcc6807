/*
 * Pure delegation: every argument, including composer, changed and defaults, passes unchanged to
 * FlowLayout.layout, so any change in behaviour belongs there.
 */
package app.scaffold;

import app.layout.FlowLayout;
import app.state.Composer;
import app.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Same arguments as FlowLayout.layout; shows the same layout. */
public final class Scaffold {
    private Scaffold() {
    }

    public static void show(Modifier modifier, Function0 content, Function1 left, Function1 right, Function0 fallback, Function0 trailing, Composer composer, int changed, int defaults) {
        FlowLayout.layout(modifier, content, left, right, fallback, trailing, composer, changed, defaults);
    }
}
