package app.cctv.stream

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import upstream.cdn.CdnServer
import upstream.jce.JceServer
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Base64

class ProxyGateLiveTest {
    private val cdn = CdnServer.start()

    @Before fun pointAtStandIn() { System.setProperty("xinghe.jce.url", JceServer.start()) }

    @After fun reset() { System.clearProperty("xinghe.jce.url") }

    /**
     * URI lines are the non-empty lines that do not start with #.
     */
    private fun uris(m3u8: String) = m3u8.lines().filter { it.isNotEmpty() && !it.startsWith("#") }

    /**
     * first throws if the tag is missing, which fails the test.
     */
    private fun seq(m3u8: String) = m3u8.lines().first { it.startsWith("#EXT-X-MEDIA-SEQUENCE:") }.substringAfter(':').toLong()

    @Test fun firstFetchFailureIs503WithTheErrorKept() {
        // An empty channel id gives an empty-playlist error, so this first fetch has nothing to
        // serve.
        val reply = ProxyGate.channelPlaylist("t-nolive", Channel("t-nolive", "无源", "", "col", "fhd"))
        assertEquals(503, reply.status)
        assertEquals("频道 无源 暂无数据, 请稍后重试\n", reply.body)
        // The error is kept under the channel key so it can be looked up after the 503.
        assertEquals("jce: empty m3u8", ProxyGate.lastErrors["t-nolive"])
    }

    @Test fun liveWindowIsServedThenRefreshedInTheBackground() {
        val ch = Channel("t-live", "Live", "600001859", "2024078201", "fhd")
        val first = ProxyGate.channelPlaylist("t-live", ch)
        assertEquals(200, first.status)
        val text = first.body
        // the 5-minute window has about 50 segments: the last 25 are kept and the newest is held back
        assertEquals(24, uris(text).size)
        assertEquals(1L, seq(text))
        assertTrue(text.contains("#EXT-X-TARGETDURATION:6\n"))
        // Each kept segment carries its own program date time tag.
        assertEquals(24, text.lines().count { it.startsWith("#EXT-X-PROGRAM-DATE-TIME:") })
        assertTrue(uris(text).all { it.matches(Regex(Regex.escape("$cdn/live/600001859/") + "\\d+\\.ts")) })
        // within 8 s nothing is fetched; after that the answer is the old list while a refresh runs
        Thread.sleep(8300)
        assertEquals(text, ProxyGate.channelPlaylist("t-live", ch).body)
        var later = text
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 100 ms for up to 5 s until the background refresh replaces the stored list.
        while (later == text && System.currentTimeMillis() < deadline) { Thread.sleep(100); later = ProxyGate.channelPlaylist("t-live", ch).body }
        val before = uris(text); val after = uris(later)
        // A refresh only adds segments here, so the list grows.
        assertTrue(after.size > before.size)
        // new segments follow on without repeats; the media sequence stays on the first kept entry
        assertEquals(after.size, after.toSet().size)
        // The old URIs are a prefix of the new list: segments are appended and the first entries
        // stay in place.
        assertEquals(before, after.take(before.size))
        assertEquals(1L, seq(later))
    }

    @Test fun targetDurationCoversTheRoundedLongestSegment() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The one-off server answers every path with two segments, lasting 10.6 and 6.0 seconds.
        server.createContext("/") { ex ->
            val body = "#EXTM3U\n#EXTINF:10.6,\na.ts\n#EXTINF:6.0,\nb.ts\n".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("standin.jce.cdn", "http://127.0.0.1:${server.address.port}")
        try {
            val text = ProxyGate.channelPlaylist("t-long", Channel("t-long", "Long", "600001859", "2024078201", "fhd")).body
            // 10.6 rounded gives 11, so the target duration follows the longest segment instead of
            // the usual 6.
            assertTrue(text, text.contains("#EXT-X-TARGETDURATION:11\n"))
        } finally { System.clearProperty("standin.jce.cdn"); server.stop(0) }
    }

    @Test fun fourKSegmentsGoThroughTheLocalRelay() {
        val text = ProxyGate.channelPlaylist("cctv4k", Channel("cctv4k", "4K", "600002264", "2029810301", "fhd")).body
        val lines = uris(text)
        assertEquals(24, lines.size)
        // 4K channels are rewritten so that every segment goes through the local relay on port
        // 8767.
        assertTrue(lines.all { it.startsWith("http://127.0.0.1:8767/seg?u=") })
        // The u parameter is URL-safe Base64 of the CDN segment URL, so decoding it gives the
        // original address back.
        val decoded = String(Base64.getUrlDecoder().decode(lines[0].substringAfter("u=")))
        assertTrue(decoded, decoded.matches(Regex(Regex.escape("$cdn/live/600002264/") + "\\d+\\.ts")))
    }
}
