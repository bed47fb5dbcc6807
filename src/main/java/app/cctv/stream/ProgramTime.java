package app.cctv.stream;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramTime {
    public final long timestamp;
    public final double duration;
    public final String programDateTime;
    public final String description;

    public ProgramTime(long j, double d, String str, String str2) {
        // Only pdt is checked; description is stored unchecked and may be null.
        Intrinsics.checkNotNullParameter(str, "pdt");
        this.timestamp = j;
        this.duration = d;
        this.programDateTime = str;
        this.description = str2;
    }
}
