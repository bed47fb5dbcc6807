/*
 * Checks the session manager's JSON escaping, and checks that a heartbeat run writes a device
 * profile and fills the stream cache with header sets tied to that profile.
 */
package app.cctv.stream

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import upstream.gw.GwStandIns
import java.io.File
import java.nio.file.Files

class CctvSessionManagerTest {
    @Test fun escapeJsonAsKeyValueEncoderUsesIt() {
        assertEquals("a\\\"b\\\\c\\n\\u0001台", CctvSessionManager.escapeJson("a\"b\\c\n\u0001台", false))
        assertEquals("\\u53f0", CctvSessionManager.escapeJson("台", true))
        assertEquals("\"名\":\"\\u503c\"", KeyValueEncoder(true).invoke(Pair("名", "值")))
        assertEquals("\"名\":\"值\"", KeyValueEncoder(false).invoke(Pair("名", "值")))
    }

    @Test fun heartbeatMakesTheProfileAndKeepsStreamHeaders() {
        GwStandIns.startAll()
        CctvSessionManager.profilePath = File(Files.createTempDirectory("ysp").toFile(), "ysp_device.json").path
        Thread({ CctvSessionManager.runHeartbeat() }, "hb").apply { isDaemon = true }.start()
        // Waits up to ten seconds, 100 polls of 100 ms each, for the cache to hold two entries.
        for (i in 0 until 100) if (CctvSessionManager.streamCache.size < 2) Thread.sleep(100)
        val profile = JSONObject(File(CctvSessionManager.profilePath).readText())
        val androidId = profile.getString("androidId")
        assertEquals(16, androidId.length)
        val ali = CctvSessionManager.streamCache.values.single { it.token == "liveali.localhost" }
        assertEquals(androidId, ali.headers["X-Device"])
        assertEquals(16, ali.headers["X-Auth"]!!.length)
        assertTrue(ali.sentAt > 0)
    }
}
