package app.cctv.stream;

public final class KeyValueEncoder implements d4.c_2 {
    public final boolean escapeValues;

    public KeyValueEncoder(boolean z) {
        this.escapeValues = z;
    }

    @Override
    public final Object a(Object obj) {
        P3.i_2 nameValue = (P3.i_2) obj;
        e4.j.f(nameValue, "it");
        CctvSessionManager cctvSessionManager = CctvSessionManager.instance;
        // Names always escape with false, values with escapeValues; ("a","b") gives "a":"b", no
        // separator added.
        String str2 = "\"" + CctvSessionManager.escapeJson((String) nameValue.a, false) + "\":\"" + CctvSessionManager.escapeJson((String) nameValue.b, this.escapeValues) + "\"";
        return str2;
    }
}
