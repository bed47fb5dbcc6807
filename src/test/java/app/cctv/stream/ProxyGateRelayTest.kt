package app.cctv.stream

import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import upstream.cdn.CdnServer
import java.util.Base64

class ProxyGateRelayTest {
    private val cdn = CdnServer.start()
    private val ch = Channel("bk", "BK", "600001800", "2024075401", "fhd")

    @After fun reset() {
        // Every property a test may set is cleared, so a leftover proxy or URL list cannot leak
        // into other tests.
        for (p in listOf("xinghe.bk.urls", "xinghe.bk.urls.alt", "http.proxyHost", "http.proxyPort")) System.clearProperty(p)
    }

    @Test fun bkPlaylistTriesTheAlternateSetFollowsRedirectsAndRewritesToSeg() {
        // Neither main candidate gets a playlist: one path is not served, and /r/5 needs more
        // redirects than are allowed, so the alternate /r/4 is what succeeds.
        System.setProperty("xinghe.bk.urls", "$cdn/gone/{liveId}.m3u8, $cdn/r/5/live/{liveId}/{quality}.m3u8")
        System.setProperty("xinghe.bk.urls.alt", "$cdn/r/4/live/{liveId}/{quality}.m3u8")
        val reply = ProxyGate.bkPlaylist("bk-a", ch)
        assertEquals(200, reply.status)
        val uris = reply.body.lines().filter { it.isNotEmpty() && !it.startsWith("#") }
        assertTrue(uris.isNotEmpty() && uris.all { it.startsWith("http://127.0.0.1:8767/seg?u=") })
        // relative lines resolve against the URL reached after the redirects
        val decoded = uris.map { String(Base64.getUrlDecoder().decode(it.substringAfter("u="))) }
        // Segment names are resolved against /live/600001800/, the path reached after the
        // redirects, not the /r/4 path that was asked for.
        assertTrue(decoded.all { it.matches(Regex(Regex.escape("$cdn/live/600001800/") + "\\d+\\.ts")) })
        // answered from the 3 s cache even once no candidate is left
        System.clearProperty("xinghe.bk.urls.alt")
        assertEquals(reply.body, ProxyGate.bkPlaylist("bk-a", ch).body)
        // five requests at most (four redirects), a 404 is skipped: both rounds fail
        assertEquals("bk m3u8 获取失败", assertThrows(RuntimeException::class.java) { ProxyGate.bkPlaylist("bk-b", ch) }.message)
    }

    /**
     * The body is read whole, and onClose runs even when reading throws.
     */
    private fun read(r: StreamResponse) = try { r.body.readBytes() } finally { r.onClose() }

    @Test fun fetchSegmentPassesRangeAndStreamsErrors() {
        val r = ProxyGate.fetchSegment("$cdn/live/1/7.ts", "bytes=10-19")
        assertEquals(206, r.status)
        // 1880 is the full length of this segment, reported after the slash of the range.
        assertEquals("bytes 10-19/1880", r.headers["Content-Range"])
        assertEquals(10L, r.length)
        assertArrayEquals(ByteArray(10) { (17 + it).toByte() }, read(r))
        val missing = ProxyGate.fetchSegment("$cdn/live/1/x.m3u", null)
        assertEquals(404, missing.status)
        assertEquals("no such path /live/1/x.m3u\n", String(read(missing)))
    }

    @Test fun cdnHostsGetSessionHeadersAndOneRetryWithoutThemOn403() {
        // a CDN host name (liveali...) reaches the stand-in through it acting as the HTTP proxy
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", cdn.substringAfterLast(':'))
        CctvSessionManager.streamCache["t"] = ApiRequest("t", linkedMapOf("X-Sess" to "s1", "Referer" to "r"), "liveali.test", "aid", 0L)
        try {
            assertEquals(206, ProxyGate.fetchSegment("http://liveali.test/live/1/7.ts?need=X-Sess", "bytes=0-0").status)
            // forbid=X-Sess makes the first try fail with 403, and the retry without session
            // headers gets the single byte at offset 0.
            val retried = ProxyGate.fetchSegment("http://liveali.test/live/1/7.ts?forbid=X-Sess", "bytes=0-0")
            assertEquals(206, retried.status)
            assertArrayEquals(byteArrayOf(7), read(retried))
            // The same request by plain address gets 403, so session headers depend on the host
            // name, not on the path.
            assertEquals(403, ProxyGate.fetchSegment("http://127.0.0.1:${cdn.substringAfterLast(':')}/live/1/7.ts?need=X-Sess", null).status)
        } finally { CctvSessionManager.streamCache.remove("t") }
    }
}
