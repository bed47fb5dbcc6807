package app.cctv.stream

import errors.CdnException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import upstream.cdn.CdnServer
import upstream.jce.JceServer

class PlaylistFetcherTest {
    private val cdn = CdnServer.start()

    @Before fun pointAtStandIn() { System.setProperty("xinghe.jce.url", JceServer.start()) }

    @After fun reset() { System.clearProperty("xinghe.jce.url"); System.clearProperty("standin.jce.cdn") }

    @Test fun fetchPlaylistUrlAndCatchupAskTheJceServerForTheWindow() {
        // 32 lowercase hex characters is the hex length of a 16-byte value.
        assertTrue(PlaylistFetcher.sessionKey.matches(Regex("[0-9a-f]{32}")))
        // Begin, end and column become query parameters on a CDN path built from the channel id
        // and the quality.
        assertEquals("$cdn/live/600001859/fhd.m3u8?begin=1735704000&end=1735707600&column=2024078201",
            PlaylistFetcher.fetchPlaylistUrl(1735704000, 1735707600, "2024078201", "600001859", "fhd"))
        // CatchupUrls is the same request; a window past 2^31 takes the 8-byte integer form
        assertEquals("$cdn/live/6/shd.m3u8?begin=4294967296&end=4294967596&column=c",
            CatchupUrls.build(4294967296, 4294967596, "c", "6", "shd"))
    }

    @Test fun errorAnswersBecomeTheThreeFailures() {
        // An end before the begin is rejected, and both values appear in the message.
        assertEquals("jce: invalid window 20-10", assertThrows(RuntimeException::class.java) {
            PlaylistFetcher.fetchPlaylistUrl(20, 10, "c", "6", "fhd")
        }.message)
        assertEquals("jce: empty m3u8", assertThrows(RuntimeException::class.java) {
            // An empty channel id yields an empty-playlist answer rather than a URL.
            PlaylistFetcher.fetchPlaylistUrl(10, 20, "c", "", "fhd")
        }.message)
        System.setProperty("standin.jce.cdn", "http://liverecord.video.cloud.cctv.com")
        assertThrows(CdnException::class.java) { PlaylistFetcher.fetchPlaylistUrl(10, 20, "c", "6", "fhd") }
        // a 200 that is not a 0x13 frame (the CDN answering a POST with a playlist)
        System.setProperty("xinghe.jce.url", "$cdn/live/6/fhd.m3u8")
        assertEquals("jce: bad response", assertThrows(RuntimeException::class.java) {
            PlaylistFetcher.fetchPlaylistUrl(10, 20, "c", "6", "fhd")
        }.message)
    }
}
