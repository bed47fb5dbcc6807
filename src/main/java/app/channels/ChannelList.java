package app.channels;

import app.channel.Channel;
import java.util.ArrayList;

/** A list of channels (the current group's channels). */
public final class ChannelList extends ArrayList<Channel> {
}
