package s4;

// Casts a context element to a dispatcher, or yields null.
public final class r_2 extends e4.k_2 implements d4.c_2 {
    public static final r_2 b = new r_2(1);

    @Override
    public final Object a(Object obj) {
        U3.g_2 element = (U3.g_2) obj;
        // Any element that is not a t_2, null included, maps to null.
        return element instanceof t_2 ? (t_2) element : null;
    }

    public r_2(int arity) {
        super(arity);
    }
}
