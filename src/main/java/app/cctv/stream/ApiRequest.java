/*
 * Holds one request's name, headers, token and send time. The constructor rejects a null
 * androidId, and it takes headers only as a LinkedHashMap, so they iterate in insertion order.
 */
package app.cctv.stream;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ApiRequest {
    public final String name;
    public final Map<String, String> headers;
    public final String token;
    public final long sentAt;

    public ApiRequest(String name, LinkedHashMap headers, String token, String androidId, long sentAt) {
        Intrinsics.checkNotNullParameter(androidId, "androidId");
        this.name = name;
        this.headers = headers;
        this.token = token;
        this.sentAt = sentAt;
    }
}
