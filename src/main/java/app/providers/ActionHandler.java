/*
 * A single-argument callback whose invoke picks one of seventeen behaviors by kind, with value and
 * id2 as captured operands whose types depend on the kind. Some cases update a list selection or
 * state from an event. Others fill lazy lists and grids with item binders, place children in a
 * grid layout, or register work inside a disposable effect. Each case casts its operands, so a
 * kind paired with the wrong operand types fails with a ClassCastException. Most cases return
 * Unit; the two effect cases return a disposal object instead.
 */
package app.providers;

import app.dispatch.ListScope;
import app.dispatch.Strings;

import app.grid.GridScope;

import app.worker.ItemContentType;

import app.effects.DisposeAction;
import app.effects.ReleaseAction;

import app.state.EffectScope;
import app.state.MutableState;
import app.state.IndexSetter;

import app.binding.ItemBinder;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.viewmodel.ChannelCatalog;
import app.viewmodel.ToggleEvent;
import app.viewmodel.SettingsViewModel;

import app.snapshot.MutableChannels;

import androidx.lifecycle.LifecycleOwner;

import app.binders.ListItemBinder;
import app.channel.Channel;
import app.channel.ChannelGroup;
import app.channels.ChannelList;
import app.compose.ComposableLambda;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.lists.ListBuilder;
import app.metrics.GridMetrics;
import app.observers.LifecycleForwarder;
import app.options.ItemVisibility;
import app.platform.Prefs;
import app.refresh.Refresher;
import app.refreshing.RefreshController;
import app.sections.Sections;
import app.shortcuts.LifecycleHandler;
import app.shortcuts.Shortcuts;
import app.sources.SourceType;
import app.subscriptions.Subscription;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.placement.PlacementScope;
import app.placement.Placeable;

import app.widgets.Observer;
import app.widgets.Toasts;

public final class ActionHandler implements Function1 {
    public final int kind;
    public final Object value;
    public final Object id2;

    public ActionHandler(Object value, int kind, Object id2) {
        this.kind = kind;
        this.value = value;
        this.id2 = id2;
    }

    @Override
    public final Object invoke(Object event) {
        switch (this.kind) {
            case 0:
                Channel it = (Channel) event;
                Intrinsics.checkNotNullParameter(it, "it");
                // The list comes from the captured supplier at call time, so the index is taken
                // from the list as it is now, not as it was when the handler was built.
                int idx = ((ChannelList) ((Function0) this.value).invoke()).indexOf(it);
                ((IndexSetter) this.id2).setIndex(idx);
                return Unit.INSTANCE;
            case 1:
                Channel it2 = (Channel) event;
                Intrinsics.checkNotNullParameter(it2, "it");
                // Same as the previous case, but it searches a list captured when the handler was
                // built.
                int idx2 = ((ChannelList) this.value).indexOf(it2);
                ((IndexSetter) this.id2).setIndex(idx2);
                return Unit.INSTANCE;
            case 2:
                ChannelGroup group = (ChannelGroup) event;
                Intrinsics.checkNotNullParameter(group, "it");
                MutableChannels groups = (MutableChannels) this.value;
                // A lone group cannot be removed; a toast is shown and the list is left untouched.
                if (groups.size() == 1) {
                    Toasts.show("至少保留一个频道", false, null, 0L, null, 1022);
                } else {
                    // The index is read before removal so that it can be compared with the stored
                    // expanded index; if they match, expansion is cleared.
                    int removeIndex = groups.indexOf(group);
                    MutableState expand$delegate = (MutableState) this.id2;
                    Integer num = (Integer) expand$delegate.getValue();
                    if (num != null && removeIndex == num.intValue()) {
                        expand$delegate.setValue(null);
                    }
                    groups.remove(group);
                    // Once one group or none is left, no expansion is kept either.
                    if (groups.size() <= 1) {
                        expand$delegate.setValue(null);
                    }
                }
                return Unit.INSTANCE;
            case 3:
                // This case only ever raises the flag and never lowers it; refresh runs whether
                // the event is true or false.
                if (((Boolean) event).booleanValue()) {
                    ((MutableState) this.id2).setValue(true);
                }
                ((Refresher) this.value).refresh();
                return Unit.INSTANCE;
            case 4:
                PlacementScope placement = (PlacementScope) event;
                Intrinsics.checkNotNullParameter(placement, "$this$layout");
                // Places children on a grid in index order. The quotient of the index by columns
                // scales rowSpacing and is added to offsetX, and the remainder scales colSpacing
                // and is added to offsetY. With 3 columns, child 4 gives 1 and 1, so it lands at
                // rowSpacing + offsetX and colSpacing + offsetY. columns must be nonzero, or the
                // division throws.
                Iterator iterator = ((List) this.value).iterator();
                int count = 0;
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    int i = count + 1;
                    // Stops if the index wraps past Integer.MAX_VALUE; the helper throws, so the
                    // throw after it is never reached.
                    if (count < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    Placeable placeable = (Placeable) element;
                    GridMetrics metrics = (GridMetrics) this.id2;
                    PlacementScope.place(
                        placement,
                        placeable,
                        (count / metrics.columns) * metrics.rowSpacing + metrics.offsetX,
                        (count % metrics.columns) * metrics.colSpacing + metrics.offsetY);
                    count = i;
                }
                return Unit.INSTANCE;
            case 5:
                GridScope channelGrid = (GridScope) event;
                Intrinsics.checkNotNullParameter(channelGrid, "$this$LazyVerticalGrid");
                // One grid cell per catalog entry; each cell's binder also receives the captured
                // subscription and callback.
                EnumEntries channels = ChannelCatalog.channels;
                int size = channels.size();
                ItemContentType channelContentType = new ItemContentType(4, channels);
                channelGrid.items(size,
                    channelContentType,
                    new ComposableLambda(699646206, new ItemBinder(channels, (Subscription) this.value, (Function1) this.id2, 1), true));
                return Unit.INSTANCE;
            case 6:
                List hiddenList = (List) event;
                Intrinsics.checkNotNullParameter(hiddenList, "it");
                // Converting to a set drops duplicates. The same set goes into the view model
                // state and into prefs under a fixed key, and then the captured flag is set to
                // true.
                Set hiddenSet = CollectionsKt.toSet(hiddenList);
                ((SettingsViewModel) this.value).hiddenGroups.setValue(hiddenSet);
                Prefs.put("IPTV_CHANNEL_GROUP_HIDDEN_LIST", hiddenSet);
                ((MutableState) this.id2).setValue(true);
                return Unit.INSTANCE;
            case 7:
                ListScope row = (ListScope) event;
                Intrinsics.checkNotNullParameter(row, "$this$LazyRow");
                // One row item per list element; the binder gets the list and the captured
                // callback.
                List rowItems = (List) this.value;
                row.items(rowItems.size(),
                    null,
                    new ItemContentType(5, rowItems),
                    new ComposableLambda(-632812321,
                        new ListItemBinder(rowItems, (Function1) this.id2, 2), true));
                return Unit.INSTANCE;
            case 8:
                ListScope groupColumn = (ListScope) event;
                Intrinsics.checkNotNullParameter(groupColumn, "$this$LazyColumn");
                // One column entry per group, each bound with the captured settings view model.
                MutableChannels groupItems = (MutableChannels) this.value;
                groupColumn.items(groupItems.size(),
                    null,
                    new ItemContentType(6, groupItems),
                    new ComposableLambda(-632812321,
                        new ListItemBinder(groupItems, (SettingsViewModel) this.id2, 6), true));
                return Unit.INSTANCE;
            case 9:
                ListScope subscriptionColumn = (ListScope) event;
                Intrinsics.checkNotNullParameter(subscriptionColumn, "$this$LazyColumn");
                ((Function2) this.value).invoke(subscriptionColumn, (Subscription) this.id2);
                return Unit.INSTANCE;
            case 10:
                ListScope sourceColumn = (ListScope) event;
                Intrinsics.checkNotNullParameter(sourceColumn, "$this$LazyColumn");
                // Lists every source type, and passes the captured selection callback and the
                // current source type to each item's binder.
                EnumEntries sourceTypes = SourceType.items;
                int count2 = sourceTypes.size();
                ItemContentType sourceContentType = new ItemContentType(8, sourceTypes);
                ItemBinder binder = new ItemBinder(sourceTypes, (Function1) this.value, (SourceType) this.id2, 2);
                sourceColumn.items(count2, null, sourceContentType, new ComposableLambda(-632812321, binder, true));
                return Unit.INSTANCE;
            case 11:
                GridScope visibilityGrid = (GridScope) event;
                Intrinsics.checkNotNullParameter(visibilityGrid, "$this$LazyVerticalGrid");
                // Same shape as the source list, but over the visibility options and in a grid.
                EnumEntries visibilities = ItemVisibility.items;
                int count3 = visibilities.size();
                ItemContentType visibilityContentType = new ItemContentType(17, visibilities);
                visibilityGrid.items(count3, visibilityContentType, new ComposableLambda(699646206, new ItemBinder(visibilities, (Function1) this.value, (ItemVisibility) this.id2, 3), true));
                return Unit.INSTANCE;
            case 12:
                GridScope shortcutGrid = (GridScope) event;
                Intrinsics.checkNotNullParameter(shortcutGrid, "$this$LazyVerticalGrid");
                // Same pattern again, over the shortcut entries with the current shortcut.
                EnumEntries shortcuts = Shortcuts.items;
                int count4 = shortcuts.size();
                ItemContentType shortcutContentType = new ItemContentType(20, shortcuts);
                shortcutGrid.items(count4, shortcutContentType, new ComposableLambda(699646206, new ItemBinder(shortcuts, (Function1) this.value, (Shortcuts) this.id2, 5), true));
                return Unit.INSTANCE;
            case 13:
                ToggleEvent it8 = (ToggleEvent) event;
                ((RefreshController) this.value).setLoading(false);
                ((Function1) this.id2).invoke(it8);
                return Unit.INSTANCE;
            case 14:
                Intrinsics.checkNotNullParameter((EffectScope) event, "$this$DisposableEffect");
                // Adds an observer that forwards to the captured handler to the owner's lifecycle,
                // and returns a DisposeAction holding the owner and observer as the effect's
                // disposal result.
                LifecycleForwarder observer = new LifecycleForwarder(2, (LifecycleHandler) this.id2);
                LifecycleOwner owner = (LifecycleOwner) this.value;
                owner.getLifecycle().a(observer);
                return new DisposeAction(owner, 3, observer);
            case 15:
                Intrinsics.checkNotNullParameter((EffectScope) event, "$this$DisposableEffect");
                Subscription subscription = (Subscription) this.value;
                // The subscription is disposed first and then passed to the observer with false;
                // the returned ReleaseAction holds the observer for the effect's disposal.
                subscription.dispose();
                Observer observer2 = (Observer) this.id2;
                observer2.observe(subscription, false);
                return new ReleaseAction(8, observer2);
            default:
                ListScope sectionColumn = (ListScope) event;
                Intrinsics.checkNotNullParameter(sectionColumn, "$this$LazyColumn");
                // The six fixed sections come first, in this order, and the item built from the
                // two captured suppliers is added last.
                Strings.addItem(sectionColumn, Sections.first);
                Strings.addItem(sectionColumn, Sections.second);
                Strings.addItem(sectionColumn, Sections.third);
                Strings.addItem(sectionColumn, Sections.fourth);
                Strings.addItem(sectionColumn, Sections.fifth);
                Strings.addItem(sectionColumn, Sections.sixth);
                ListBuilder listBuilder = new ListBuilder((Function0) this.value, (Function0) this.id2, 4);
                Strings.addItem(sectionColumn, new ComposableLambda(-56109017, listBuilder, true));
                return Unit.INSTANCE;
        }
    }
}
