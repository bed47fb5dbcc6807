package app.channels;

/** Where channels come from; the default the providers supply carries nothing yet. */
public final class ChannelSource {
}
