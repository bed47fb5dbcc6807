package app.channel;

import java.util.List;

/** A channel of the playlist: its name, the group it is listed under, and its stream lines (URLs). */
public final class Channel {
    public final String name;
    public final String groupName;
    public final List items;

    public Channel(String name, String groupName, List items) {
        this.name = name;
        this.groupName = groupName;
        this.items = items;
    }
}
