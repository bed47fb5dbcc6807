package app.binders;

import app.binding.ItemBinder;
import app.channel.ChannelGroup;
import app.playlist.DeferredTask;
import app.providers.ActionHandler;
import app.state.StateFactory;
import app.state.StatePolicy;
import app.viewmodel.SettingsViewModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Item content of a lazy row or column. Kind 2: a click hands the item to the handler. Kind 6: the
 * groups list; a group is shown selected while hidden, and a click hides or shows it again (saved as ActionHandler kind 6 saves).
 */
public final class ListItemBinder implements Function4 {
    public final List items;
    public final Object target;
    public final int kind;

    public ListItemBinder(List items, Object target, int kind) {
        this.items = items;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        Object item = items.get(((Number) index).intValue());
        if (kind != 6) {
            ItemBinder.row((N.q_2) composer, item, false, (Function1) target);
            return Unit.INSTANCE;
        }
        SettingsViewModel model = (SettingsViewModel) target;
        ChannelGroup group = (ChannelGroup) item;
        Function0 hidden = () -> new ArrayList((Set) model.hiddenGroups.getValue());
        Function1 save = new ActionHandler(model, 6, StateFactory.createState(false, StatePolicy.DEFAULT));
        ItemBinder.row((N.q_2) composer, group, ((Set) model.hiddenGroups.getValue()).contains(group.name),
                it -> new DeferredTask(hidden, group, save, 0).invoke());
        return Unit.INSTANCE;
    }
}
