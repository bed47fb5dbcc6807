/*
 * A Runnable whose run method picks one of eight actions by kind and uses value and payload as
 * that action's operands. The actions resume a suspended owner; deliver an event, error, typeface,
 * consumer value or dispatch result; finish a pending popup; or drain a task queue. The two
 * constructors differ only in argument order and in the ignored boolean. payload stays mutable
 * because the draining branch replaces it with each task it polls.
 */
package app.async;

import app.callbacks.Callback;
import app.consumers.Consumer;
import app.context.CoroutineContextKt;
import kotlin.Unit;

import android.graphics.Typeface;
import android.view.View;

import app.coroutines.ContinuationDispatcher;
import app.coroutines.Dispatcher;
import app.coroutines.Logger;
import app.dispatch2.ObjectDispatcher;
import app.events.Event;
import app.events.Listener;
import app.fonts.FontListener;
import app.menu.MenuPresenter;
import app.menu.MenuState;
import app.popup.PopupEntry;
import app.popup.PopupView;
import app.queue.TaskQueue;
import app.results.DispatchResult;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object value;
    public Object payload;

    public TaskRunnable(int kind, Object value, Object payload, boolean unused) {
        this.kind = kind;
        this.value = value;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SuspendOwner owner = (SuspendOwner) this.payload;
                Unit unit = Unit.INSTANCE;
                owner.resume((SuspendState) this.value, unit);
                break;
            case 1:
                Listener listener = (Listener) this.value;
                listener.onEvent((Event) this.payload);
                break;
            case 2:
                Callback callback = (Callback) this.payload;
                callback.onError((Exception) this.value);
                break;
            case 3:
                ObjectDispatcher dispatcher = (ObjectDispatcher) this.payload;
                FontListener fontListener = (FontListener) dispatcher.target;
                // The listener is read from the dispatcher at run time and may have been cleared,
                // so a null target just drops the typeface.
                if (fontListener != null) {
                    fontListener.onTypefaceLoaded((Typeface) this.value);
                }
                break;
            case 4:
                ((Consumer) this.payload).accept(this.value);
                break;
            case 5:
                PopupView popupView = (PopupView) this.value;
                MenuState menuState = popupView.menuState;
                // The menu presenter is detached before the popup is handled, whether or not the
                // new entry ends up shown.
                if (menuState != null) {
                    MenuPresenter menuPresenter = menuState.presenter;
                    if (menuPresenter != null) {
                        menuPresenter.onDetach(menuState);
                    }
                }
                View view = popupView.anchor;
                // The popup needs an anchor that is attached to a window; without one, the pending
                // entry is dropped and never becomes active.
                if (view != null && view.getWindowToken() != null) {
                    PopupEntry pendingPopup = (PopupEntry) this.payload;
                    // An entry that is already showing is simply made active; a hidden entry is
                    // shown only if it has a popup window.
                    if (!pendingPopup.isShowing()) {
                        if (pendingPopup.popupWindow != null) {
                            pendingPopup.show(0, 0, false, false);
                            popupView.activeEntry = pendingPopup;
                        }
                    } else {
                        popupView.activeEntry = pendingPopup;
                    }
                }
                // Cleared on every path through this case, whether the entry was shown or not.
                popupView.pendingEntry = null;
                break;
            case 6:
                Dispatcher resultDispatcher = (Dispatcher) this.payload;
                DispatchResult dispatchResult = (DispatchResult) this.value;
                resultDispatcher.deliver(dispatchResult);
                break;
            default:
                // Runs queued tasks inline. A task that throws is logged and does not stop the
                // loop, and the loop ends when poll returns null. After 16 tasks it asks the
                // dispatcher on every further poll; if a dispatch is needed, it hands itself back
                // with the queue. With 20 tasks queued, the 17th becomes payload and runs in a
                // later dispatch.
                int runCount = 0;
                TaskQueue queue;
                ContinuationDispatcher continuationDispatcher;
                while (true) {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable e) {
                        Logger.error(CoroutineContextKt.TAG, e);
                    }
                    queue = (TaskQueue) this.value;
                    Runnable poll = queue.poll();
                    if (poll == null) {
                        return;
                    }
                    this.payload = poll;
                    if (++runCount < 16) {
                        continue;
                    }
                    continuationDispatcher = queue.dispatcher;
                    if (continuationDispatcher.isDispatchNeeded()) {
                        break;
                    }
                }
                continuationDispatcher.dispatch(queue, this);
                break;
        }
    }

    public TaskRunnable(Object payload, int kind, Object value) {
        this.kind = kind;
        this.payload = payload;
        this.value = value;
    }
}
