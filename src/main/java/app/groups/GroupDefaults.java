package app.groups;

import app.channel.ChannelGroup;
import java.util.Collections;

/** The default group: no name, no channels. */
public final class GroupDefaults {
    public static final ChannelGroup group = new ChannelGroup("", Collections.emptyList());

    private GroupDefaults() {
    }
}
