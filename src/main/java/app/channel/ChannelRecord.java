package app.channel;

/** A stored channel entry; the callbacks only take it in. */
public class ChannelRecord {
}
