package app.playlists;

import app.channel.ChannelGroup;
import java.util.ArrayList;

/** A playlist: its channel groups, in order. */
public final class Playlist extends ArrayList<ChannelGroup> {
}
