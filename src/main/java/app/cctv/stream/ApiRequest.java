package app.cctv.stream;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ApiRequest {
    public final String name;
    public final Map<String, String> headers;
    public final String token;
    public final long sentAt;

    public ApiRequest(String str, LinkedHashMap linkedHashMap, String str2, String str3, long j) {
        Intrinsics.checkNotNullParameter(str3, "androidId");
        this.name = str;
        // Holds the caller's map itself, so later changes show here; LinkedHashMap keeps insertion
        // order.
        this.headers = linkedHashMap;
        this.token = str2;
        this.sentAt = j;
    }
}
