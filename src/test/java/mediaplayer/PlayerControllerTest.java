/*
 * Drives PlayerController against a local HTTP server that serves HLS playlists, a non-media body,
 * a hanging request and 404s, with Robolectric's paused main looper advanced by hand. Loads finish
 * on real threads and post results to the main looper, so await and advance mix short real sleeps
 * with idling or moving the simulated clock. Tests cover listener events, track lists, restarts on
 * chosen error codes, fallback retries, engine rebuilds and stall timeouts of kinds 1 to 4.
 * tearDown releases the hanging request before stopping the server.
 */
package mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerControllerTest {
    private HttpServer server;
    private String base;
    /**
     * Held by /hang.m3u8 requests for up to 20 seconds; tearDown counts it down so those server
     * threads return before the server stops.
     */
    private final CountDownLatch hang = new CountDownLatch(1);
    /**
     * Each /grow.m3u8 request takes the next value, so the playlist lists 3 segments, then 4, then
     * 5.
     */
    private final AtomicInteger growRequests = new AtomicInteger();
    private PlayerController controller;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, which is read back into base. The cached pool lets a hanging
        // request run alongside others.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        controller = new PlayerController();
    }

    @After
    public void tearDown() {
        hang.countDown();
        controller.release();
        server.stop(0);
    }

    /** Replies from the path: a master list, media lists (segment count from the path), bytes no container has, 404 otherwise. */
    private void serve(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        String body = null;
        if (path.equals("/master.m3u8")) {
            body = "#EXTM3U\n"
                + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",NAME=\"English\",LANGUAGE=\"en\",DEFAULT=YES,CHANNELS=\"2\"\n"
                + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",NAME=\"French\",LANGUAGE=\"fr\",DEFAULT=NO\n"
                + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"s\",NAME=\"Chinese\",LANGUAGE=\"zh\",DEFAULT=YES\n"
                + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"s\",NAME=\"German\",LANGUAGE=\"de\",DEFAULT=NO\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720,AUDIO=\"a\"\nlive-3.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,AUDIO=\"a\"\nlive-3.m3u8\n";
        } else if (path.startsWith("/live-") || path.startsWith("/vod-") || path.equals("/grow.m3u8")) {
            // For /vod-2.m3u8, the regex keeps only the digits before the dot, giving 2 segments;
            // /grow.m3u8 uses the counter instead.
            int count = path.equals("/grow.m3u8") ? 3 + growRequests.getAndIncrement() : Integer.parseInt(path.replaceAll("\\D+(\\d+)\\..*", "$1"));
            StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < count; i++) {
                // Every segment lasts 2.0 seconds, so a list of 2 runs 4000 ms and a list of 3
                // runs 6000 ms.
                list.append("#EXTINF:2.0,\nseg").append(i).append(".ts\n");
            }
            // Only vod lists are closed with ENDLIST; live and grow lists stay open for refreshes.
            body = path.startsWith("/vod-") ? list + "#EXT-X-ENDLIST\n" : list.toString();
        } else if (path.equals("/hang.m3u8")) {
            try {
                hang.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else if (path.equals("/bin")) {
            body = "plain words, not media";
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        // With -1, the JDK server sends the 404 with no body.
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds of real time, each followed by draining
        // the main looper. The final assert fails if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Moves the clock a second at a time, letting the loads it starts come back. */
    private static void advance(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The real sleep gives loader threads time to answer requests started by the clock
            // step, and the second idle runs whatever they posted.
            Thread.sleep(15);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Function1 into(List<Object> events) {
        return value -> {
            events.add(value);
            // Kotlin function types called from Java must return Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        };
    }

    private void playUntilReady(String path) throws InterruptedException {
        controller.play(base + path);
        // Readiness is taken as the engine's B() reporting 3.
        await(() -> controller.exoPlayer.B() == 3);
    }

    @Test
    public void hlsStreamPlaysAndItsEventsReachTheListeners() throws Exception {
        List<Object> buffering = new ArrayList<>(), ready = new ArrayList<>(), playing = new ArrayList<>(), states = new ArrayList<>(), sizes = new ArrayList<>(), positions = new ArrayList<>(), cues = new ArrayList<>();
        controller.bufferingListeners.add(into(buffering));
        controller.readyListeners.add(into(ready));
        controller.playingListeners.add(into(playing));
        controller.stateListeners.add(into(states));
        controller.positionListeners.add(into(positions));
        controller.cueListeners.add(into(cues));
        controller.videoSizeListeners.add((Function2) (w, h) -> sizes.add(w + "x" + h));
        playUntilReady("/master.m3u8");

        // Buffering turns on then off, and playing becomes true once. The first state is sent
        // before any video tracks are known.
        assertEquals(Arrays.asList(true, false), buffering);
        assertEquals(Arrays.asList(-9223372036854775807L), ready);
        assertEquals(Arrays.asList(true), playing);
        assertEquals(Arrays.asList("1280x720"), sizes);
        assertTrue(controller.ready);
        assertEquals(2, states.size());
        assertEquals(0, ((PlayerState) states.get(0)).videoTracks.size());
        await(() -> !positions.isEmpty());
        advance(3);
        // Positions arrive once per simulated second, starting from 0 before the clock moves.
        assertEquals(Arrays.asList(0L, 1000L, 2000L, 3000L), positions);
        controller.exoPlayer.Q();
        // After Q(), the playing listeners get false and the cue listeners get one empty list.
        assertEquals(Arrays.asList(true, false), playing);
        assertEquals(1, cues.size());
        assertTrue(((List<?>) cues.get(0)).isEmpty());
    }

    @Test
    public void tracksBecomeIndexedListsWithTheFirstSelectedSubtitle() throws Exception {
        playUntilReady("/master.m3u8");
        PlayerState state = controller.state;
        // Both variants in the master list appear with their list index; the one that is 640 wide
        // at 800000 is selected.
        assertEquals(2, state.videoTracks.size());
        VideoTrack second = (VideoTrack) state.videoTracks.get(1);
        assertEquals(Integer.valueOf(1), second.index);
        assertEquals(Integer.valueOf(640), second.width);
        assertEquals(Integer.valueOf(800000), second.bitrate);
        assertEquals(Boolean.TRUE, second.selected);
        AudioTrack french = (AudioTrack) state.audioTracks.get(1);
        assertEquals(Arrays.asList(0, 1), Arrays.asList(((AudioTrack) state.audioTracks.get(0)).index, french.index));
        assertEquals("fr", french.language);
        assertEquals(Boolean.FALSE, french.selected);
        assertEquals(Boolean.TRUE, ((AudioTrack) state.audioTracks.get(0)).selected);
        assertEquals(2, state.subtitleTracks.size());
        // Of the two subtitle tracks, the DEFAULT=YES Chinese one is selected and carries
        // text/vtt.
        assertEquals("zh", state.selectedSubtitle.language);
        assertEquals("text/vtt", state.selectedSubtitle.mimeType);
        assertEquals(Integer.valueOf(1), ((SubtitleTrack) state.subtitleTracks.get(1)).index);
    }

    @Test
    public void restartCodesAndTheEndPrepareTheSameStreamAgain() throws Exception {
        List<Object> ready = new ArrayList<>(), positions = new ArrayList<>();
        controller.readyListeners.add(into(ready));
        controller.positionListeners.add(into(positions));
        playUntilReady("/vod-2.m3u8");
        for (int code : new int[] {1002, 2000, 4003}) {
            // For each of these codes, the engine drops to B() 2 at once and returns to 3 with no
            // controller error.
            controller.exoPlayer.R(new H1.l_2(2, null, code));
            assertEquals(2, controller.exoPlayer.B());
            await(() -> controller.exoPlayer.B() == 3);
        }
        assertNull(controller.error);
        // Four readies of 4000 ms for the two-segment list: the first play plus one for each code.
        assertEquals(Arrays.asList(4000L, 4000L, 4000L, 4000L), ready);
        // The ticker starts on the coroutine thread; a launch queued behind it shows that its first tick is posted.
        CountDownLatch started = new CountDownLatch(1);
        s4.z_2.s(controller.scope, null, null, (scope, completion) -> {
            started.countDown();
            return kotlin.Unit.INSTANCE;
        }, 3);
        assertTrue(started.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        positions.clear();
        advance(2);
        // Two simulated seconds give two position ticks once the ticker is running.
        assertEquals(2, positions.size());
        advance(3);
        // Playing past the 4-second end prepares the stream again, which brings the fifth ready.
        await(() -> ready.size() == 5);
        assertNull(controller.error);
    }

    @Test
    public void unsupportedContentTriesEachFallbackOnceThenGivesUp() throws Exception {
        controller.play(base + "/bin");
        await(() -> controller.error != null);
        // The expected key order lists the fallbacks tried, each once, before the controller sets
        // RETRIES_EXHAUSTED.
        assertEquals(Arrays.asList(2, 0, 3, 4), new ArrayList<>(controller.retryAttempts.keySet()));
        assertSame(PlayerError.RETRIES_EXHAUSTED, controller.error);
    }

    @Test
    public void decoderInitFailureRebuildsTheEngineOnceThenReports() throws Exception {
        SurfaceView view = new SurfaceView(RuntimeEnvironment.getApplication());
        controller.attachSurfaceView(view);
        List<Object> cues = new ArrayList<>();
        controller.cueListeners.add(into(cues));
        playUntilReady("/vod-2.m3u8");
        H1.D_2 first = controller.exoPlayer;
        first.R(new H1.l_2(2, null, 4001));
        // Code 4001 on the first engine replaces it: the old engine drops to B() 1, and the
        // attached SurfaceView moves to the new one.
        assertNotSame(first, controller.exoPlayer);
        assertEquals(1, first.B());
        assertSame(view, controller.exoPlayer.videoOutput);
        await(() -> controller.exoPlayer.B() == 3);
        // cues from the new engine still reach the subscribers
        controller.exoPlayer.Q();
        assertEquals(1, cues.size());
        // A second 4001 is not rebuilt again and becomes the controller error instead.
        controller.exoPlayer.R(new H1.l_2(2, null, 4001));
        assertEquals("MEDIA3_ERROR_DECODER_INIT_FAILED", controller.error.name);
        assertEquals(4001, controller.error.code);
    }

    @Test
    public void otherCodesBecomeThePlayerError() throws Exception {
        controller.play(base + "/none.m3u8");
        await(() -> controller.error != null);
        assertEquals("MEDIA3_ERROR_IO_BAD_HTTP_STATUS", controller.error.name);
        // The 404 for an unknown path surfaces as this error code, and buffering is left false.
        assertEquals(2004, controller.error.code);
        assertEquals(false, controller.buffering);
    }

    private void assertTimeout(int kind) {
        // Each stall check reports its own kind through the StallException cause. All of them end
        // as the same timeout error, with the engine at B() 1.
        assertEquals(kind, ((playback.polling.StallException) controller.exoPlayer.error.getCause()).kind);
        assertEquals("MEDIA3_ERROR_TIMEOUT", controller.error.name);
        assertEquals(1003, controller.error.code);
        assertEquals(1, controller.exoPlayer.B());
    }

    @Test
    public void bufferingWithoutProgressStallsIntoTimeout() throws Exception {
        controller.play(base + "/hang.m3u8");
        // The request never answers: there is no error after 599 simulated seconds, and the kind 1
        // timeout arrives by 601.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(599));
        assertNull(controller.error);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTimeout(1);
    }

    @Test
    public void playingWithoutProgressStallsIntoTimeout() throws Exception {
        playUntilReady("/live-3.m3u8");
        advance(12);
        assertNull(controller.error);
        // The open live list holds 6 seconds, so playback sits at 6000 with no error after 12
        // seconds; by 22 seconds, kind 2 is raised.
        assertEquals(6000L, controller.exoPlayer.u());
        advance(10);
        assertTimeout(2);
    }

    @Test
    public void playingPastTheDurationStallsIntoTimeout() throws Exception {
        playUntilReady("/grow.m3u8");
        y1.P_2 timeline = controller.exoPlayer.h0.a;
        // The timeline is swapped for one whose third argument is 1000000L while the grow list
        // keeps extending. There is no error after 55 seconds, and kind 3 arrives by 65.
        controller.exoPlayer.h0.a = new y1.P_2(timeline.item, timeline.uid, 1000000L);
        advance(55);
        assertNull(controller.error);
        advance(10);
        assertTimeout(3);
    }

    @Test
    public void suppressedPlaybackStallsIntoTimeout() throws Exception {
        playUntilReady("/vod-2.m3u8");
        // Setting h0.n to 3 with play-when-ready on leads to kind 4 within the same
        // 599-to-601-second window.
        controller.exoPlayer.h0.n = 3;
        controller.exoPlayer.setPlayWhenReady(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(599));
        assertNull(controller.error);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTimeout(4);
    }

    @Test
    public void aBroadcastToTheExportedPollingReceiverRunsTheStallChecks() throws Exception {
        playUntilReady("/vod-2.m3u8");
        controller.exoPlayer.h0.n = 3;
        controller.exoPlayer.setPlayWhenReady(true);
        app.cctv.stream.NotificationHelper.registerReceiverExported(RuntimeEnvironment.getApplication(), new playback.polling.PollingReceiver(controller.exoPlayer.pollers), new android.content.IntentFilter("poll"));
        // Cancelling scheduled check 4 keeps the timer from firing, so 601 seconds pass without an
        // error. The broadcast alone then runs the checks and raises kind 4.
        controller.exoPlayer.pollers.pollHandler.cancel(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
        assertNull(controller.error);
        RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent("poll"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTimeout(4);
    }
}
