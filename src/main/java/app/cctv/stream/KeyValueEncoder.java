package app.cctv.stream;

public final class KeyValueEncoder implements d4.c_2 {
    public final boolean escapeValues;

    public KeyValueEncoder(boolean escapeValues) {
        this.escapeValues = escapeValues;
    }

    @Override
    public final Object a(Object obj) {
        P3.i_2 nameValue = (P3.i_2) obj;
        e4.j.f(nameValue, "it");
        // Names always escape with false, values with escapeValues; ("a","b") gives "a":"b", no
        // separator added.
        return "\"" + CctvSessionManager.escapeJson((String) nameValue.a, false) + "\":\"" + CctvSessionManager.escapeJson((String) nameValue.b, this.escapeValues) + "\"";
    }
}
