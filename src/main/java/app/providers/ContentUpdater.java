/*
 * A two-argument composable callback that repeats a layout call with the captured modifier, slot
 * lambdas, changed value and defaults. Kind 0 calls FlowLayout.layout, and every other kind calls
 * Scaffold.show with the same arguments and the composer passed in.
 */
package app.providers;

import app.state.Composer;
import app.state.StateFactory;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.layout.FlowLayout;
import app.scaffold.Scaffold;

import app.ui.Modifier;

public final class ContentUpdater implements Function2 {
    public final Function0 content;
    public final int kind;
    public final int changed;
    public final int defaults;
    public final Function0 fallback;
    public final Function1 left;
    public final Modifier modifier;
    public final Function1 right;
    public final Function0 trailing;

    public ContentUpdater(Modifier modifier, Function0 content, Function1 left, Function1 right, Function0 fallback, Function0 trailing, int changed, int defaults, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.content = content;
        this.left = left;
        this.right = right;
        this.fallback = fallback;
        this.trailing = trailing;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The lowest bit is forced on before updateChangedFlags adjusts the flags; with
                // changed set to 6, the value passed in is 7.
                int changedFlags = StateFactory.updateChangedFlags(this.changed | 1);
                FlowLayout.layout(this.modifier, this.content, this.left, this.right, this.fallback, this.trailing, composer, changedFlags, this.defaults);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Same flag handling as the first branch.
                int changedFlags2 = StateFactory.updateChangedFlags(this.changed | 1);
                Scaffold.show(this.modifier, this.content, this.left, this.right, this.fallback, this.trailing, composer2, changedFlags2, this.defaults);
                return Unit.INSTANCE;
        }
    }
}
