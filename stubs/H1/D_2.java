// Stand-in for the media engine (ExoPlayerImpl): fetches the media URL over HTTP off the looper, goes buffering then ready or stops with the matching error code, and tells its listeners; it owns a stall detector as the real engine does.
package H1;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import playback.polling.PlayerPollers;

/**
 * Plays nothing. ExoPlayerImpl downloads, decodes and renders media to its video output; this stub
 * only fetches a manifest, or the first bytes of a file, over HTTP on a worker thread. It then
 * moves from buffering to ready, on to ended once the clock passes a known duration, or back to
 * idle with an error code. The position is wall-clock time scaled by the playback speed and capped
 * at the length of the segments counted so far. Each load takes a new generation number, so the
 * results of a stopped or superseded load are dropped.
 */
public class D_2 implements y1.K {
    public static final long TIME_UNSET = -9223372036854775807L;
    /** Stall timeouts (buffering, playing, playing past the end, suppressed), the engine builder's defaults. */
    private static final int[] STALL_TIMEOUTS_MS = {600000, 10000, 60000, 600000};
    private static final A1.d_2 NO_CUES = new A1.d_2(new v3.e0_2());

    public final Listeners m = new Listeners();
    public final k0_2 h0 = new k0_2();
    public long j0;
    public final y1.N_2 o = new y1.N_2();
    public final y1.O_2 a = new y1.O_2();
    public final PlayerPollers pollers;
    public Object videoOutput;
    public y1.F_2 error;
    private final Handler handler;
    private final ArrayList<AnalyticsListener> analytics = new ArrayList<>();
    private y1.x item;
    private int state = 1;
    private boolean playWhenReady;
    private boolean playing;
    private y1.X_2 tracks = y1.X_2.EMPTY;
    private long positionMs;
    private long anchorMs;
    private long loadedEndMs = TIME_UNSET;
    private long durationMs = TIME_UNSET;
    private long windowSequence;
    private int generation;
    private Media media;

    public D_2() {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        handler = new Handler(looper);
        pollers = new PlayerPollers(this, new x(this), looper, STALL_TIMEOUTS_MS[0], STALL_TIMEOUTS_MS[1], STALL_TIMEOUTS_MS[2], STALL_TIMEOUTS_MS[3]);
    }

    public void V() {}

    public boolean A() { return playWhenReady; }

    public int B() { return state; }

    public boolean E() { return false; }

    public int q() { return -1; }

    public int r() { return -1; }

    public int s() { return 0; }

    public int t() { return 0; }

    /** Position in ms: runs with the clock at h0.o.a while playing, and stops at the end of what has been loaded. */
    public long u() {
        long position = positionMs;
        if (playing) {
            position += (long) ((SystemClock.elapsedRealtime() - anchorMs) * h0.o.a);
        }
        return loadedEndMs != TIME_UNSET && position > loadedEndMs ? loadedEndMs : position;
    }

    public long z() { return durationMs; }

    public y1.P_2 w() { return h0.a; }

    public y1.X_2 x() { return tracks; }

    public void setMediaItem(y1.x mediaItem) {
        item = mediaItem;
        Object uid = new Object();
        h0.a = new y1.P_2(mediaItem, uid, TIME_UNSET);
        h0.b = h0.k = new k0_2.PeriodId(uid, ++windowSequence);
        positionMs = 0L;
        anchorMs = SystemClock.elapsedRealtime();
        if (state != 1) {
            startLoad();
        }
    }

    public void setPlayWhenReady(boolean value) {
        playWhenReady = value;
        updatePlaying();
        m.send(l -> l.g());
        m.flush();
    }

    /** seekTo: TIME_UNSET means the default position. A prepared player loads again from there. */
    public void i(int mediaItemIndex, long position) {
        positionMs = position == TIME_UNSET ? 0L : position;
        anchorMs = SystemClock.elapsedRealtime();
        if (state == 3 || state == 4) {
            startLoad();
        }
    }

    /** prepare: only an idle player with a media item starts loading. */
    public void J() {
        if (state == 1 && item != null) {
            startLoad();
        }
    }

    /** stop */
    public void Q() { stop(null); }

    /** release */
    public void K() {
        stop(null);
        pollers.release();
        m.list.clear();
        analytics.clear();
    }

    public void L(AnalyticsListener listener) { analytics.remove(listener); }

    public void m(AnalyticsListener listener) { analytics.add(listener); }

    /** stopInternal(error): back to idle with the error, then listeners are told. */
    public void R(l_2 e) { stop(e); }

    private void stop(y1.F_2 e) {
        generation++;
        handler.removeCallbacksAndMessages(null);
        positionMs = u();
        error = e;
        if (e != null) {
            m.send(l -> l.f(e));
            m.send(l -> l.E(e));
            report("error", e);
        }
        setState(1);
        m.send(l -> l.j(NO_CUES));
        m.send(l -> l.g());
        m.flush();
    }

    private void setState(int value) {
        if (state != value) {
            state = value;
            m.send(l -> l.C(value));
            report("state", value);
        }
        updatePlaying();
    }

    private void updatePlaying() {
        boolean now = state == 3 && playWhenReady && h0.n == 0;
        if (now != playing) {
            positionMs = u();
            anchorMs = SystemClock.elapsedRealtime();
            playing = now;
            m.send(l -> l.K(now));
            report("playing", now);
        }
    }

    private void report(String name, Object value) {
        for (AnalyticsListener listener : new ArrayList<>(analytics)) {
            listener.onEvent(name, value);
        }
    }

    private void startLoad() {
        int load = ++generation;
        handler.removeCallbacksAndMessages(null);
        error = null;
        loadedEndMs = TIME_UNSET;
        setState(2);
        m.send(l -> l.g());
        m.flush();
        y1.t_2 configuration = item.b;
        background(load, () -> load(configuration.a, configuration.contentType), this::onLoaded);
    }

    /** Runs work on a worker thread; its result (or the error it throws) comes back on the looper unless a newer load or a stop came first. */
    private void background(int load, Loader work, Consumer<Media> done) {
        new Thread(() -> {
            Media result = null;
            y1.F_2 failure = null;
            try {
                result = work.run();
            } catch (y1.F_2 e) {
                failure = e;
            } catch (RuntimeException e) {
                failure = new y1.F_2(e.toString(), e, 1000);
            }
            Media loaded = result;
            y1.F_2 failed = failure;
            handler.post(() -> {
                if (load == generation) {
                    if (failed != null) {
                        stop(failed);
                    } else {
                        done.accept(loaded);
                    }
                }
            });
        }, "media-load").start();
    }

    private void onLoaded(Media loaded) {
        media = loaded;
        durationMs = loaded.live || loaded.loadedMs == TIME_UNSET ? TIME_UNSET : loaded.loadedMs;
        loadedEndMs = loaded.loadedMs;
        h0.a = new y1.P_2(item, h0.a.uid, durationMs == TIME_UNSET ? TIME_UNSET : durationMs * 1000L);
        updateBuffered();
        tracks = new y1.X_2(loaded.groups);
        anchorMs = SystemClock.elapsedRealtime();
        setState(3);
        m.send(l -> l.s(tracks));
        if (loaded.videoSize != null) {
            m.send(l -> l.c(loaded.videoSize));
        }
        m.send(l -> l.g());
        m.flush();
        scheduleNext();
    }

    private void updateBuffered() {
        j0 = positionMs;
        h0.q = loadedEndMs == TIME_UNSET ? 0L : loadedEndMs * 1000L;
        h0.r = loadedEndMs == TIME_UNSET ? 0L : Math.max(0L, loadedEndMs - u()) * 1000L;
    }

    /** A live playlist is loaded again every target duration; anything else ends when the position reaches its duration. */
    private void scheduleNext() {
        int load = generation;
        if (media.live && media.playlistUrl != null) {
            handler.postDelayed(() -> background(load, () -> segments(media, text(fetch(media.playlistUrl, 4 << 20))), refreshed -> {
                loadedEndMs = refreshed.loadedMs;
                updateBuffered();
                m.send(l -> l.g());
                m.flush();
                scheduleNext();
            }), media.targetMs);
        } else if (durationMs != TIME_UNSET) {
            long left = playing ? (long) Math.ceil((durationMs - u()) / h0.o.a) : 1000L;
            handler.postDelayed(() -> {
                if (state == 3 && u() >= durationMs) {
                    positionMs = u();
                    setState(4);
                    m.send(l -> l.g());
                    m.flush();
                } else {
                    scheduleNext();
                }
            }, Math.max(left, 1L));
        }
    }

    interface Loader {
        Media run() throws y1.F_2;
    }

    /** What a load found: the loaded length in ms (TIME_UNSET: unknown), whether it is live, the track groups and the media playlist to refresh. */
    static final class Media {
        long loadedMs = TIME_UNSET;
        boolean live = true;
        long targetMs = 2000L;
        long lastSequence = -1L;
        String playlistUrl;
        y1.b0_2 videoSize;
        final ArrayList<y1.W_2> groups = new ArrayList<>();
    }

    /** Content types as the fallback keys name them: 0 DASH, 2 HLS, 3 RTSP, 4 other (progressive); without one, the uri decides. */
    static Media load(String url, Integer forcedType) throws y1.F_2 {
        String path = URI.create(url).getPath();
        int type = forcedType != null ? forcedType : url.startsWith("rtsp:") ? 3 : path != null && path.endsWith(".m3u8") ? 2 : path != null && path.endsWith(".mpd") ? 0 : 4;
        Media media = new Media();
        if (type == 4) {
            // Only a few container signatures are sniffed from the first bytes, so formats the
            // real extractors read, such as WAV, fail here with code 3003.
            if (!isKnownContainer(fetch(url, 1024))) {
                throw new y1.F_2("None of the available extractors could read the stream", null, 3003);
            }
            return media;
        }
        String text = type == 3 ? "" : text(fetch(url, 4 << 20));
        if (type == 2 && text.startsWith("#EXTM3U")) {
            return hls(media, text, url);
        }
        // A DASH manifest is only checked for its root tag and a static type, giving no tracks and
        // no duration, unlike the real engine, which parses its periods and representations.
        if (type == 0 && text.contains("<MPD")) {
            media.live = !text.contains("type=\"static\"");
            return media;
        }
        // RTSP is never fetched and always ends here with code 3003, whereas the real engine plays
        // it through its RTSP module.
        throw new y1.F_2("Content is not of type " + type, null, 3003);
    }

    static boolean isKnownContainer(byte[] head) {
        if (head.length > 0 && head[0] == 0x47 && (head.length <= 188 || head[188] == 0x47)) {
            return true;
        }
        String start = new String(head, 0, Math.min(head.length, 12), StandardCharsets.ISO_8859_1);
        return start.startsWith("FLV") || start.startsWith("ID3") || start.startsWith("OggS") || start.startsWith("\u001aE\u00df\u00a3") || start.startsWith("ftyp", 4);
    }

    static Media hls(Media media, String text, String url) throws y1.F_2 {
        ArrayList<y1.o_2> variants = new ArrayList<>();
        String variantUrl = null;
        String[] lines = text.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            y1.o_2 format = new y1.o_2();
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                String bandwidth = attr(line, "BANDWIDTH");
                String resolution = attr(line, "RESOLUTION");
                String frameRate = attr(line, "FRAME-RATE");
                format.j = bandwidth != null ? Integer.parseInt(bandwidth) : -1;
                format.k = attr(line, "CODECS");
                if (resolution != null && resolution.contains("x")) {
                    format.width = Integer.parseInt(resolution.substring(0, resolution.indexOf('x')));
                    format.height = Integer.parseInt(resolution.substring(resolution.indexOf('x') + 1));
                }
                format.frameRate = frameRate != null ? Float.parseFloat(frameRate) : -1f;
                variants.add(format);
                // Only the first variant's playlist is ever read, and every variant is marked
                // selected, while the real engine switches between variants by bandwidth.
                if (variantUrl == null && i + 1 < lines.length) {
                    variantUrl = URI.create(url).resolve(lines[i + 1].trim()).toString();
                }
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                String type = attr(line, "TYPE");
                format.b = attr(line, "NAME");
                format.d = attr(line, "LANGUAGE");
                boolean selected = "YES".equals(attr(line, "DEFAULT"));
                if ("SUBTITLES".equals(type)) {
                    format.f = 128;
                    format.p = "text/vtt";
                    media.groups.add(new y1.W_2(new y1.Q_2(3, format), new boolean[] {selected}));
                } else if ("AUDIO".equals(type)) {
                    String channels = attr(line, "CHANNELS");
                    format.channelCount = channels != null ? Integer.parseInt(channels.split("/")[0]) : -1;
                    media.groups.add(new y1.W_2(new y1.Q_2(1, format), new boolean[] {selected}));
                }
            }
        }
        if (!variants.isEmpty()) {
            boolean[] selected = new boolean[variants.size()];
            java.util.Arrays.fill(selected, true);
            media.groups.add(0, new y1.W_2(new y1.Q_2(2, variants.toArray(new y1.o_2[0])), selected));
            if (variants.get(0).width > 0) {
                media.videoSize = new y1.b0_2(variants.get(0).width, variants.get(0).height);
            }
        }
        media.playlistUrl = variantUrl != null ? variantUrl : url;
        return segments(media, variantUrl != null ? text(fetch(variantUrl, 4 << 20)) : text);
    }

    /** Adds the segments after the last one counted to the loaded length; notes the target duration and whether the playlist has ended. */
    static Media segments(Media media, String text) {
        long sequence = 0L;
        long segmentMs = -1L;
        long loaded = media.loadedMs == TIME_UNSET ? 0L : media.loadedMs;
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                sequence = Long.parseLong(line.substring(22).trim());
            } else if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                media.targetMs = Math.max(1000L, Long.parseLong(line.substring(22).trim()) * 1000L);
            } else if (line.startsWith("#EXTINF:")) {
                segmentMs = (long) (Double.parseDouble(line.substring(8).split(",")[0].trim()) * 1000);
            } else if (!line.isEmpty() && !line.startsWith("#") && segmentMs >= 0) {
                if (sequence > media.lastSequence) {
                    loaded += segmentMs;
                    media.lastSequence = sequence;
                }
                sequence++;
                segmentMs = -1L;
            }
        }
        media.loadedMs = loaded;
        media.live = !text.contains("#EXT-X-ENDLIST");
        return media;
    }

    static String attr(String line, String name) {
        Matcher matcher = Pattern.compile("[:,]" + name + "=(\"([^\"]*)\"|[^,]*)").matcher(line);
        return matcher.find() ? (matcher.group(2) != null ? matcher.group(2) : matcher.group(1)) : null;
    }

    static String text(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.startsWith("\uFEFF") ? text.substring(1) : text;
    }

    /** Reads the start of the resource (at most limit bytes); a failure carries the error code of what went wrong. */
    static byte[] fetch(String url, int limit) throws y1.F_2 {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code < 200 || code > 299) {
                    throw new y1.F_2("Response code: " + code, null, 2004);
                }
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readNBytes(limit);
            }
        } catch (SocketTimeoutException e) {
            throw new y1.F_2(e.toString(), e, 2002);
        } catch (UnknownHostException | ConnectException | NoRouteToHostException e) {
            throw new y1.F_2(e.toString(), e, 2001);
        } catch (FileNotFoundException e) {
            throw new y1.F_2(e.toString(), e, 2005);
        } catch (IOException | IllegalArgumentException e) {
            throw new y1.F_2(e.toString(), e, 2000);
        }
    }

    /** The listener set: a adds, e removes. Events sent while others are being delivered wait their turn, so each listener sees them in order. */
    public static final class Listeners {
        final CopyOnWriteArrayList<y1.I_2> list = new CopyOnWriteArrayList<>();
        private final ArrayDeque<Consumer<y1.I_2>> queue = new ArrayDeque<>();
        private boolean flushing;

        public void a(y1.I_2 listener) { list.add(listener); }

        public void e(y1.I_2 listener) { list.remove(listener); }

        void send(Consumer<y1.I_2> event) { queue.add(event); }

        void flush() {
            if (flushing) {
                return;
            }
            flushing = true;
            try {
                for (Consumer<y1.I_2> event; (event = queue.poll()) != null; ) {
                    for (y1.I_2 listener : list) {
                        event.accept(listener);
                    }
                }
            } finally {
                flushing = false;
            }
        }
    }
}
