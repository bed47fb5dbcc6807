package app.cctv.stream;

public final class ProgramTime {
    public final long timestamp;
    public final double duration;
    public final String programDateTime;
    public final String description;

    public ProgramTime(long timestamp, double duration, String str, String description) {
        // Only pdt is checked; description is stored unchecked and may be null.
        e4.j.f(str, "pdt");
        this.timestamp = timestamp;
        this.duration = duration;
        this.programDateTime = str;
        this.description = description;
    }
}
