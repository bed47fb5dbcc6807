/*
 * Pairs a group name with its channel list; the list is stored as passed, not copied.
 */
package app.channel;

import java.util.List;

/** A named group of channels. */
public final class ChannelGroup {
    public final String name;
    public final List<Channel> channels;

    public ChannelGroup(String name, List<Channel> channels) {
        this.name = name;
        this.channels = channels;
    }
}
