package app.snapshot;

import app.channel.ChannelGroup;
import java.util.ArrayList;

/** The editable list of channel groups. */
public final class MutableChannels extends ArrayList<ChannelGroup> {
}
