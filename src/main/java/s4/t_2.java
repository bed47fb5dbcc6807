/*
 * Abstract base for context elements stored under U3.e_2.a, with the scheduling of work left to
 * subclasses through S. C answers lookups and x answers removals, both for that plain key and for
 * s_2 keys whose base it is. For an s_2 key, the key's cast function decides whether this element
 * matches.
 */
package s4;

import kotlin.jvm.internal.Intrinsics;

public abstract class t_2 extends U3.a_2 implements U3.f_2, app.coroutines.ContinuationDispatcher {
    public static final s_2 b = new s_2(U3.e_2.a, r_2.b);

    public t_2() {
        super(U3.e_2.a);
    }

    @Override
    public final U3.g_2 C(U3.h_2 key) {
        Intrinsics.checkNotNullParameter(key, "key");
        boolean isWrappedKey = key instanceof s_2;
        U3.g_2 element = null;
        if (isWrappedKey) {
            s_2 wrappedKey = (s_2) key;
            U3.h_2 ownKey = this.a;
            Intrinsics.checkNotNullParameter(ownKey, "key");
            // An s_2 key matches if it is this element's own key or wraps that key as its base.
            // The element returned is then whatever the key's cast function gives back, null
            // included.
            if (ownKey == wrappedKey || wrappedKey.b == ownKey) {
                U3.g_2 castElement = (U3.g_2) wrappedKey.a.invoke(this);
                if (castElement instanceof U3.g_2) {
                    element = castElement;
                }
            }
        } else if (U3.e_2.a == key) {
            element = this;
        }
        return element;
    }

    public void T(U3.i_2 context, Runnable runnable) {
        S(context, runnable);
    }

    public boolean U() {
        // Returns false only for w0_2 instances and true for every other subclass.
        return !(this instanceof w0_2);
    }

    public t_2 V(int parallelism) {
        x4.a_2.b(parallelism);
        return new x4.h_2(this, parallelism);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + z_2.i(this);
    }

    @Override
    public final U3.i_2 x(U3.h_2 key) {
        Intrinsics.checkNotNullParameter(key, "key");
        boolean isWrappedKey = key instanceof s_2;
        // Returns U3.j.a when the key matches this element and this element otherwise, the reverse
        // of what C returns.
        U3.i_2 result = U3.j.a;
        if (isWrappedKey) {
            s_2 wrappedKey = (s_2) key;
            U3.h_2 ownKey = this.a;
            Intrinsics.checkNotNullParameter(ownKey, "key");
            if ((ownKey == wrappedKey || wrappedKey.b == ownKey) && (U3.g_2) wrappedKey.a.invoke(this) != null) {
                return result;
            }
        } else if (U3.e_2.a == key) {
            return result;
        }
        result = this;
        return result;
    }

    public abstract void S(U3.i_2 context, Runnable runnable);
}
