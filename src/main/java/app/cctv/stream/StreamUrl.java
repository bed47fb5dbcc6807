package app.cctv.stream;

public final class StreamUrl {
    public final String url;
    public final long bandwidth;

    public StreamUrl(String url, long bandwidth) {
        e4.j.f(url, "url");
        this.url = url;
        // Only url is checked; bandwidth takes any value, negatives included.
        this.bandwidth = bandwidth;
    }
}
