/*
 * Holds a timestamp, a duration as a double, a program date-time string and a description. Only
 * the date-time string is null-checked, and its failure message calls it pdt.
 */
package app.cctv.stream;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramTime {
    public final long timestamp;
    public final double duration;
    public final String programDateTime;
    public final String description;

    public ProgramTime(long timestamp, double duration, String programDateTime, String description) {
        Intrinsics.checkNotNullParameter(programDateTime, "pdt");
        this.timestamp = timestamp;
        this.duration = duration;
        this.programDateTime = programDateTime;
        this.description = description;
    }
}
