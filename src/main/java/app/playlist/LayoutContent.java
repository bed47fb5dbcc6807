/*
 * Holds a deferred recomposition of one of three layout functions, each given the same modifier,
 * three content suppliers, dispatch callback and flags. Kind 0 calls P5.h_2.x, kind 1 calls
 * Q0.d_2.c, and any other kind calls MainLayout.show. The second Integer argument is unboxed but
 * not otherwise used.
 */
package app.playlist;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LayoutContent implements Function2 {

    public final int kind;
    public final Function0 playerView;
    public final Function0 playlistPanel;
    public final Function0 previewPanel;
    public final Function1 dispatch;
    public final int changed;
    public final int flags;
    public final Z.l_2 modifier;

    /**
     * Always builds kind 2, so invoke routes to MainLayout.show.
     */
    public LayoutContent(int changed, int flags, Z.l_2 modifier, Function0 playerView, Function0 playlistPanel, Function0 previewPanel, Function1 dispatch) {
        this.kind = 2;
        this.modifier = modifier;
        this.playerView = playerView;
        this.dispatch = dispatch;
        this.playlistPanel = playlistPanel;
        this.previewPanel = previewPanel;
        this.changed = changed;
        this.flags = flags;
    }

    /**
     * The parameter order differs from the other constructor (dispatch comes before previewPanel),
     * so swapping the two lambdas at a call site changes which one is rendered.
     */
    public LayoutContent(Z.l_2 modifier, Function0 playerView, Function0 playlistPanel, Function1 dispatch, Function0 previewPanel, int changed, int flags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.playerView = playerView;
        this.playlistPanel = playlistPanel;
        this.dispatch = dispatch;
        this.previewPanel = previewPanel;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                N.q_2 composer = (N.q_2) obj;
                ((Integer) obj2).intValue();
                // Before being forwarded, changed has its lowest bit set and is passed through
                // N.d_2.Z.
                P5.h_2.x(N.d_2.Z(this.changed | 1), this.flags, composer, this.modifier, this.playerView, this.playlistPanel, this.previewPanel, this.dispatch);
                return Unit.INSTANCE;
            }
            case 1: {
                N.q_2 composer = (N.q_2) obj;
                ((Integer) obj2).intValue();
                Q0.d_2.c(N.d_2.Z(this.changed | 1), this.flags, composer, this.modifier, this.playerView, this.playlistPanel, this.previewPanel, this.dispatch);
                return Unit.INSTANCE;
            }
            default: {
                N.q_2 composer = (N.q_2) obj;
                ((Integer) obj2).intValue();
                MainLayout.show(N.d_2.Z(this.changed | 1), this.flags, composer, this.modifier, this.playerView, this.playlistPanel, this.previewPanel, this.dispatch);
                return Unit.INSTANCE;
            }
        }
    }
}
