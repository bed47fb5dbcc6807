// Stand-in for androidx.compose.runtime.Composer: runs a composable lambda into a ViewGroup, keeps remembered values in keyed groups, and re-runs on state writes.
package N;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import kotlin.jvm.functions.Function2;

public class q_2 implements app.state.Composer {
    private static final Set<q_2> LIVE = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    private static boolean pending;

    public final ViewGroup root;
    private final Function2 content;
    private ViewGroup parent;
    private List<Object> slots = new ArrayList<>();
    private int cursor;
    private final ArrayDeque<Object[]> stack = new ArrayDeque<>();

    private static final class Group {
        final int key;
        final List<Object> slots = new ArrayList<>();
        Group(int key) { this.key = key; }
    }

    public q_2(ViewGroup root, Function2 content) {
        this.root = root;
        this.content = content;
        root.setTag(this);
        LIVE.add(this);
    }

    /** One pass: the views are built anew, the remembered values carry over. */
    public void compose() {
        root.removeAllViews();
        parent = root;
        cursor = 0;
        content.invoke(this, 0);
        trim();
    }

    /** A state changed: every live composition runs again on the main thread. */
    static void invalidateAll() {
        synchronized (LIVE) {
            if (pending) return;
            pending = true;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            List<q_2> all;
            synchronized (LIVE) { pending = false; all = new ArrayList<>(LIVE); }
            for (q_2 c : all) c.compose();
        });
    }

    public Context context() { return root.getContext(); }

    public <T extends View> T add(T view) {
        parent.addView(view);
        return view;
    }

    /** Adds a container and runs body with the container as the parent of its views. */
    public <T extends ViewGroup> T into(T group, Runnable body) {
        add(group);
        ViewGroup outer = parent;
        parent = group;
        try { body.run(); } finally { parent = outer; }
        return group;
    }

    private Object next() {
        if (cursor == slots.size()) slots.add(m_2.a);
        return slots.get(cursor++);
    }

    private void trim() {
        while (slots.size() > cursor) forget(slots.remove(slots.size() - 1));
    }

    static void forget(Object o) {
        if (o instanceof Group) for (Object s : ((Group) o).slots) forget(s);
        else if (o instanceof d_2.Effect) ((d_2.Effect) o).dispose();
    }

    /** Views are rebuilt on every pass, so nothing may be skipped. */
    public boolean z() { return false; }

    /** Keeps the rest of the current group's slots. */
    public void O() { cursor = slots.size(); }

    public Object J() { return next(); }

    public void e0(Object value) { slots.set(cursor - 1, value); }

    public boolean g(Object value) {
        if (Objects.equals(next(), value)) return false;
        e0(value);
        return true;
    }

    public boolean i(Object value) {
        if (next() == value) return false;
        e0(value);
        return true;
    }

    public void U(int key) {
        Object s = next();
        if (!(s instanceof Group) || ((Group) s).key != key) {
            forget(s);
            s = new Group(key);
            e0(s);
        }
        stack.push(new Object[]{slots, cursor});
        slots = ((Group) s).slots;
        cursor = 0;
    }

    public void q(boolean isNode) {
        trim();
        Object[] outer = stack.pop();
        slots = (List<Object>) outer[0];
        cursor = (Integer) outer[1];
    }
}
