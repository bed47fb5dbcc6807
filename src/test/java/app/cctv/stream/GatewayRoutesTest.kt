/*
 * Starts the gateway's servers through StartLauncher and checks their routes over raw sockets: the
 * 8767 playlist built for the request host, the merged 8768 list, diagnostics and logos, and the
 * 1234 redirects. get sends one GET and splits the reply at the first blank line.
 */
package app.cctv.stream

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import top.yogiczy.mytv.tv.StartLauncher
import java.net.Socket

/** The three servers as MainActivity starts them (ports 1234, 8767, 8768). */
@RunWith(RobolectricTestRunner::class)
class GatewayRoutesTest {
    /**
     * Holds a response as parsed by get; text decodes the body as UTF-8.
     */
    class Reply(val status: Int, val headers: Map<String, String>, val body: ByteArray) { val text get() = String(body, Charsets.UTF_8) }

    companion object {
        /** Raw GET, so the Host header is the test's. */
        fun get(port: Int, path: String, host: String = "127.0.0.1:$port"): Reply = Socket("127.0.0.1", port).use { s ->
            s.soTimeout = 20000
            // readBytes returns only once the server closes the socket, which it does after every
            // reply.
            s.getOutputStream().write("GET $path HTTP/1.1\r\nHost: $host\r\n\r\n".toByteArray())
            val all = s.getInputStream().readBytes()
            // Index of the first CR LF CR; the body starts four bytes later, past the final LF.
            // first throws if the reply has no blank line.
            val split = (0 until all.size - 3).first { all[it] == '\r'.code.toByte() && all[it + 1] == '\n'.code.toByte() && all[it + 2] == '\r'.code.toByte() }
            val head = String(all, 0, split, Charsets.UTF_8).split("\r\n")
            // The status is the second word of the status line; header names are lower-cased to
            // match lookups such as content-type.
            Reply(head[0].split(' ')[1].toInt(), head.drop(1).associate { it.substringBefore(':').lowercase() to it.substringAfter(':').trim() }, all.copyOfRange(split + 4, all.size))
        }
    }

    @Test fun allM3uCarriesTheChannelsForTheRequestHost() {
        StartLauncher.start()
        val r = get(8767, "/all.m3u", "tv.example:8767")
        assertEquals(200, r.status)
        assertEquals("application/vnd.apple.mpegurl", r.headers["content-type"])
        assertEquals(ProxyGate.buildPlaylist("tv.example:8767"), r.text)
        assertTrue(r.text.contains("tvg-logo=\"http://tv.example:8767/logo/cctv1.png\"") && r.text.contains("\nhttp://tv.example:8767/guoxue.m3u8\n"))
    }

    @Test fun mergedListJoinsTheThreeSourcesAndIsCached() {
        StartLauncher.start()
        val r = get(8768, "/index.m3u")
        assertEquals(200, r.status)
        // A second #EXTM3U after position 0 would mean a source's header was copied in, so exactly
        // one is required.
        assertTrue(r.text.startsWith("#EXTM3U") && r.text.indexOf("#EXTM3U", 1) < 0)
        assertTrue(r.text.contains("\nhttp://127.0.0.1:8767/cctv1.m3u8\n"))
        assertTrue(Regex("group-title=\"4K频道\",ZG 4K 超清\nhttp://127.0.0.1:\\d+/live/zg4k.m3u8\\?token=\\w+\n").containsMatchIn(r.text))
        assertTrue(r.text.endsWith("本地影院\nhttp://127.0.0.1:1234/2\n"))
        // The root path returns the same text as /index.m3u.
        assertEquals(r.text, get(8768, "/").text)
        assertEquals(404, get(8768, "/other.m3u").status)
    }

    @Test fun yspRoutesDiagAndLogos() {
        StartLauncher.start()
        assertEquals(200, get(8767, "/").status)
        assertEquals(200, get(8767, "/health").status)
        val diag = get(8767, "/diag").text
        assertTrue(diag.contains("cctv1 (CCTV-1 综合") && diag.contains("guoxue (国学频道"))
        // the first mirror answers under 100 bytes, so the second one's PNG is taken and then kept for a day
        val logo = get(8767, "/logo/beijingws.png")
        assertEquals(200, logo.status)
        assertEquals("image/png", logo.headers["content-type"])
        assertTrue(logo.body.size > 100 && logo.body[1] == 'P'.code.toByte())
        // The bjws path returns the same bytes as beijingws.
        assertArrayEquals(logo.body, get(8767, "/logo/bjws.png").body)
        // the channel route's pattern is blank in the code: every m3u8 path is "not found"
        assertEquals("not found\n", get(8767, "/cctv1.m3u8").text)
    }

    @Test fun miguIndexRedirectsToTheListEntry() {
        StartLauncher.start()
        val r = get(1234, "/live/0")
        assertEquals(302, r.status)
        // /live/0 redirects to list entry 0's stream, while /3 and unknown files give 404.
        assertEquals("http://127.0.0.1:18211/live/101/hd.m3u8", r.headers["location"])
        assertEquals(404, get(1234, "/3").status)
        assertEquals(404, get(1234, "/interface.txt").status)
    }
}
