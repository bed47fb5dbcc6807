/*
 * Checks that ChannelManager reads a local M3U file into indexed entries and serves it as M3U,
 * grouped text, redirects and channel-number lookups. It also checks that upstream fetches expose
 * lower-case headers and that a Range request is relayed.
 */
package app.cctv.stream

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import upstream.gw.GwStandIns
import java.io.File
import java.util.Base64

class ChannelManagerTest {
    @Test fun localListIsReadAndServedAgainstTheBase() {
        val file = File.createTempFile("mishitong", ".txt")
        file.writeText("#EXTM3U\n\n#EXTINF:-1 tvg-chno=\"7\" group-title=\"新闻\",新闻台\r\nhttp://a/1.m3u8\n#EXT-X-FOO\nhttp://orphan\n" +
            "#EXTINF:-1 group-title=\"体育\",体育台\nhttp://a/2.m3u8\n#EXTINF:-1 tvg-chno=\"9\" group-title=\"新闻\",新闻二\nhttp://a/3.m3u8\n")
        ChannelManager.initLocal(file.path)
        // Three entries result: the blank line, the CRLF ending, the #EXT-X-FOO tag and the second
        // URL after the first #EXTINF are all skipped.
        assertEquals(3, ChannelManager.playlists.size)
        assertEquals("REDIRECT::http://a/2.m3u8", ChannelManager.playlist(1, "h"))
        // Each stream URL becomes base/index in file order, while the #EXTINF lines keep their
        // attributes.
        assertEquals("#EXTM3U\n#EXTINF:-1 tvg-chno=\"7\" group-title=\"新闻\",新闻台\nhttp://b:1/0\n#EXTINF:-1 group-title=\"体育\",体育台\nhttp://b:1/1\n" +
            "#EXTINF:-1 tvg-chno=\"9\" group-title=\"新闻\",新闻二\nhttp://b:1/2\n", ChannelManager.buildM3uPlaylist("http://b:1"))
        assertEquals(ChannelManager.buildM3uPlaylist("h"), ChannelManager.m3uList("h"))
        // Grouped by group title in first-seen order, so 新闻二 at index 2 comes before 体育台 at index
        // 1.
        assertEquals("新闻,#genre#\n新闻台,h/0\n新闻二,h/2\n体育,#genre#\n体育台,h/1\n", ChannelManager.txtList("h"))
        assertEquals("http://a/3.m3u8", ChannelManager.resolveRedirect("9"))
        // The lookup is by tvg-chno: 9 finds the third entry, and 1, which no entry carries, gives
        // null.
        assertNull(ChannelManager.resolveRedirect("1"))
        ChannelManager.initLocal(file.path + ".missing")
        assertEquals(0, ChannelManager.playlists.size)
    }

    @Test fun upstreamIsOpenedWithLowerCaseHeaders() {
        GwStandIns.startAll()
        val zg = System.getProperty("xinghe.zg.url")
        val ok = ChannelManager.openUpstream("$zg/live/zgty1/800000/init.mp4")
        assertEquals(200, ok.code)
        assertEquals("video/mp4", ok.headers["content-type"])
        assertEquals("2048", ok.headers["content-length"])
        assertEquals(2048, ok.body.use { it.readBytes() }.size)
        val missing = ChannelManager.openUpstream("$zg/nothing")
        assertEquals(404, missing.code)
        assertEquals("not found\n", missing.body.use { String(it.readBytes()) })
        // the relay passes the player's Range on
        val u = Base64.getUrlEncoder().withoutPadding().encodeToString("$zg/live/zgty1/800000/init.mp4".toByteArray())
        val relayed = ProxyGate.handleMigu(ProxyRequest("", mapOf("range" to "bytes=0-9"), "=$u")) as StreamResponse
        assertEquals(206, relayed.status)
        // Range bytes=0-9 yields a 206 carrying 10 bytes of the 2048-byte body.
        assertEquals("bytes 0-9/2048", relayed.headers["Content-Range"])
        assertEquals(10, relayed.body.use { it.readBytes() }.size)
    }
}
