/*
 * Wraps a deferred action with no arguments whose three Object fields are reused with a different
 * meaning per kind. Kind 0 toggles a group name in a list, and kind 1 advances a selection counter
 * and then hands over a channel. Kinds 2 and 3 store a group or channel into a holder and then
 * call c() on another object. The two typed constructors fix kinds 1 and 2; the general
 * constructor takes the kind explicitly.
 */
package app.playlist;

import app.channel.Channel;
import app.channel.ChannelGroup;
import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredTask implements Function0 {

    public final int kind;
    /**
     * Holds a list supplier for kind 0, a Channel for kinds 1 and 3, and the object whose c() is
     * called for kind 2.
     */
    public final Object source;
    public final Object context;
    public final Object request;

    public DeferredTask(Object source, Object context, Object request, int kind) {
        this.kind = kind;
        this.source = source;
        this.context = context;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                List all = (List) ((Function0) this.source).invoke();
                ChannelGroup group = (ChannelGroup) this.context;
                String groupName = group.name;
                Function1 callback = (Function1) this.request;
                // The supplier is invoked again for the new list, so each call reads it twice.
                // With ["News"] and group "News", the callback gets an empty list; with an empty
                // list, it gets ["News"].
                if (all.contains(groupName)) {
                    callback.invoke(CollectionsKt.minus((Iterable) ((Function0) this.source).invoke(), groupName));
                } else {
                    callback.invoke(CollectionsKt.plus((Collection) ((Function0) this.source).invoke(), groupName));
                }
                return Unit.INSTANCE;
            case 1:
                N.h0_2 selectionIndex = (N.h0_2) this.context;
                // The counter is updated before the callback runs, so the callback sees the
                // incremented value.
                selectionIndex.i(selectionIndex.h() + 1);
                Function1 callback2 = (Function1) this.request;
                Channel channel = (Channel) this.source;
                callback2.invoke(channel);
                return Unit.INSTANCE;
            case 2:
                ((N.c0_2) this.request).setValue((ChannelGroup) this.context);
                ((t0.b_2) this.source).c();
                return Unit.INSTANCE;
            // Unlike kind 2, the object whose c() is called sits in context and the stored Channel
            // in source; the general constructor has to be given them in that order.
            default:
                ((N.c0_2) this.request).setValue((Channel) this.source);
                ((t0.b_2) this.context).c();
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind 1, binding the dispatch callback to request, the channel to source and the
     * counter to context.
     */
    public DeferredTask(Function1 dispatch, Channel channel, N.h0_2 selectionIndex) {
        this.kind = 1;
        this.request = dispatch;
        this.source = channel;
        this.context = selectionIndex;
    }

    /**
     * Fixes kind 2; note that pendingState lands in source and the group in context, the reverse
     * of the default branch's layout.
     */
    public DeferredTask(ChannelGroup currentState, t0.b_2 pendingState, N.c0_2 result) {
        this.kind = 2;
        this.context = currentState;
        this.source = pendingState;
        this.request = result;
    }
}
