/*
 * Builds the main screen over one player. show hooks a status refresh onto the player's ready,
 * buffering and error listeners, sets the layout content with suppliers for status, rows and
 * chosen name, and starts a daemon thread that loads the channels. A pick is mapped from its shown
 * row back to its channel and played; this relies on rows and channels having matching positions.
 */
package top.yogiczy.mytv.tv;

import androidx.activity.compose.ComponentActivityKt;

import app.channel.Channel;
import app.playlist.DeferredTask;
import app.playlist.LayoutContent;
import app.state.IndexSetter;
import app.state.MutableState;
import app.state.StateFactory;
import app.state.StatePolicy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import mediaplayer.PlayerController;

/** MainActivity's screen: the channels of the local gateway's merged playlist beside the player's state; a pick plays the channel. */
final class MainScreen {
    static final String PLAYLIST_URL = "http://127.0.0.1:8768/";

    private final PlayerController player;
    private final MutableState rows = (MutableState) StateFactory.createState(Collections.emptyList(), StatePolicy.DEFAULT);
    private final MutableState status = (MutableState) StateFactory.createState("", StatePolicy.DEFAULT);
    private final MutableState chosen = (MutableState) StateFactory.createState(null, StatePolicy.DEFAULT);
    final IndexSetter picks = (IndexSetter) StateFactory.createIntState(0);
    /**
     * Parallel to rows: row i is the label of channel i. It is volatile so the UI thread sees the
     * list the loader thread set.
     */
    private volatile List<Channel> channels = Collections.emptyList();

    private MainScreen(PlayerController player) {
        this.player = player;
    }

    static MainScreen show(MainActivity activity) {
        PlayerController player = activity.player;
        MainScreen screen = new MainScreen(player);
        // One refresh is shared by all three listener lists; its argument is ignored, and the
        // status is rebuilt from the player's fields.
        Function1 onChange = value -> screen.updateStatus();
        player.readyListeners.add(onChange);
        player.bufferingListeners.add(onChange);
        player.errorListeners.add(onChange);
        screen.updateStatus();
        Function1 play = channel -> {
            screen.chosen.setValue(((Channel) channel).name);
            activity.playChannel((String) ((Channel) channel).items.get(0));
            screen.updateStatus();
            return Unit.INSTANCE;
        };
        Function1 dispatch = item -> new DeferredTask(play, screen.channelOf(item), screen.picks).invoke();
        Function0 status = screen.status::getValue;
        Function0 rows = screen.rows::getValue;
        Function0 chosen = screen.chosen::getValue;
        ComponentActivityKt.setContent(activity, null, new LayoutContent(0, 0, null, status, rows, chosen, dispatch));
        Thread loader = new Thread(screen::load, "main-playlist");
        loader.setDaemon(true);
        loader.start();
        return screen;
    }

    private Unit updateStatus() {
        // Error outranks buffering, and buffering outranks ready; with none set the state is idle.
        // For example, buffering with URL u gives "buffering u".
        String state = player.error != null ? "error" : player.buffering ? "buffering" : player.ready ? "playing" : "idle";
        status.setValue(player.mediaUrl == null ? state : state + " " + player.mediaUrl);
        return Unit.INSTANCE;
    }

    private Channel channelOf(Object item) {
        List<?> shown = (List<?>) rows.getValue();
        for (int i = 0; i < shown.size(); i++) {
            // Matches by identity, not equality, so two rows with equal labels still map to their
            // own channels.
            if (shown.get(i) == item) return channels.get(i);
        }
        throw new IllegalArgumentException("not a shown channel");
    }

    /** Reads the merged playlist until the gateway answers with channels (for up to a minute). */
    private void load() {
        // 120 tries with a 500 ms pause make the one-minute limit; an empty list or any exception
        // counts as a failed try.
        for (int attempt = 0; attempt < 120; attempt++) {
            try {
                List<Channel> parsed = parse(fetch(PLAYLIST_URL));
                if (!parsed.isEmpty()) {
                    List<o6.a_2> items = new ArrayList<>();
                    for (Channel channel : parsed) items.add(new o6.a_2(channel.name));
                    // channels is set before rows, so a pick on the new rows already finds its
                    // channel.
                    channels = parsed;
                    rows.setValue(items);
                    return;
                }
            } catch (Exception e) {
                // The gateway is not up yet: try again.
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            P2.t_2.x(in, out, 8192);
            return out.toString(StandardCharsets.UTF_8.name());
        } finally {
            connection.disconnect();
        }
    }

    /** M3U to channels: an #EXTINF line names the channel (after its last comma) and its group-title; the lines below it are its streams. */
    static List<Channel> parse(String m3u) {
        Map<String, Channel> byKey = new LinkedHashMap<>();
        String name = null;
        String group = "";
        for (String line : m3u.split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                // The name is the text after the last comma; with no comma, lastIndexOf gives -1
                // and the whole line becomes the name.
                name = line.substring(line.lastIndexOf(',') + 1).trim();
                int at = line.indexOf("group-title=\"");
                // 13 is the length of group-title=" so the value starts right after the opening
                // quote and runs to the next quote.
                group = at < 0 ? "" : line.substring(at + 13, line.indexOf('"', at + 13));
            } else if (name != null && !line.isEmpty() && !line.startsWith("#")) {
                // Keyed by group and name, so one name in two groups makes two channels, while a
                // repeat within a group adds a stream; first-seen order is kept.
                Channel channel = byKey.get(group + "|" + name);
                if (channel == null) byKey.put(group + "|" + name, channel = new Channel(name, group, new ArrayList<>()));
                channel.items.add(line);
                // Only the first URL after an #EXTINF is taken; later URL lines before the next
                // #EXTINF are skipped, as is any URL before the first one.
                name = null;
            }
        }
        return new ArrayList<>(byKey.values());
    }
}
