package app.cctv.stream

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import upstream.gw.GwStandIns
import java.nio.file.Files

class LiveStreamProxyTest {
    private val zg = GwStandIns.startAll().let { System.getProperty("xinghe.zg.url") }

    /**
     * JUnit builds a new instance for each test method, so each test gets its own empty directory
     * and no session file carries over.
     */
    init { LiveStreamProxy.storageDir = Files.createTempDirectory("zg").toString() }

    /**
     * The field is static, so get and set below pass null as the receiver.
     */
    private val state = LiveStreamProxy::class.java.getDeclaredField("state").apply { isAccessible = true }

    @Test fun sessionIsKeptUnderStorageDirReusedAndRemadeWhenExpired() {
        // Clearing the in-memory session makes warmUp load a session from the directory or create
        // a new one.
        state.set(null, null)
        LiveStreamProxy.warmUp()
        val made = LiveStreamProxy.sessionCount
        val lines = LiveStreamProxy.buildPlaylist()
        // Six lines are three channels, each an EXTINF line followed by its URL, so lines[4] is
        // the third channel's EXTINF.
        assertEquals(6, lines.size)
        val token = JSONObject(java.io.File(LiveStreamProxy.storageDir, "zg_session.json").readText()).getString("token")
        assertEquals("#EXTINF:-1 tvg-id=\"zgty1\" tvg-name=\"ZG 体育一\" group-title=\"体育\",ZG 体育一", lines[0])
        // The token in the URL must equal the one saved in zg_session.json, so the playlist and
        // the stored session agree.
        assertEquals("$zg/live/zgty1.m3u8?token=$token", lines[1])
        assertEquals("#EXTINF:-1 tvg-id=\"zg4k\" tvg-name=\"ZG 4K 超清\" group-title=\"4K频道\",ZG 4K 超清", lines[4])
        // the stored session is reused after a restart, and made again once expired
        state.set(null, null)
        assertEquals(lines, LiveStreamProxy.buildPlaylist())
        // An unchanged count proves the session was read back from the file instead of being
        // requested again.
        assertEquals(made, LiveStreamProxy.sessionCount)
        (state.get(null) as JSONObject).put("expires", 0L)
        LiveStreamProxy.warmUp()
        assertEquals(made + 1, LiveStreamProxy.sessionCount)
        assertTrue(LiveStreamProxy.buildPlaylist()[1] != lines[1])
    }

    @Test fun playChannelTakesTheBestVariantWithAbsoluteUris() {
        val live = LiveStreamProxy.playChannel("ZG 体育一", null)
        assertEquals(200, live.status)
        assertTrue(live.body.contains("#EXT-X-MAP:URI=\"$zg/live/zgty1/2500000/init.mp4\""))
        assertTrue(Regex("\n${Regex.escape(zg)}/live/zgty1/2500000/seg/\\d+\\.m4s").containsMatchIn(live.body))
        val begin = 1_700_000_000L
        val shifted = LiveStreamProxy.playChannel("zgty2", Pair(begin, begin + 60)).body
        assertEquals(10, shifted.lines().count { it.endsWith(".m4s") })
        assertTrue(shifted.contains("/seg/${begin / 6}.m4s") && shifted.contains("#EXT-X-ENDLIST"))
        assertTrue(runCatching { LiveStreamProxy.playChannel("无此台", null) }.exceptionOrNull() is NoSuchElementException)
    }

    @Test fun resolveUrlAndRelay() {
        assertEquals("http://h/a/x.ts", LiveStreamProxy.resolveUrl("http://h/a/i.m3u8", "x.ts", true))
        assertEquals("x.ts", LiveStreamProxy.resolveUrl("http://h/a/i.m3u8", "x.ts", false))
        assertEquals("https://o/y.ts", LiveStreamProxy.resolveUrl("http://h/a/i.m3u8", "https://o/y.ts", true))
        val r = LiveStreamProxy.relaySource("$zg/live/zgty1/800000/seg/5.m4s", "bytes=10-19")
        assertEquals(206, r.status)
        assertEquals("bytes 10-19/2048", r.headers["Content-Range"])
        assertEquals(10L, r.length)
        assertEquals(10, r.body.use { it.readBytes() }.size)
        r.onClose()
    }
}
