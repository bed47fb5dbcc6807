/*
 * Keeps a device profile file and a map of per-stream request headers that a repeating heartbeat
 * refreshes. runHeartbeat reads or creates the profile first. It then posts the profile's
 * androidId and guid with a timestamp to the heartbeat endpoint and rebuilds streamCache from the
 * reply's streams. The map is concurrent, so other threads can read it while the heartbeat thread
 * replaces entries. Request bodies come from json, which renders each pair through
 * KeyValueEncoder.
 */
package app.cctv.stream

import org.json.JSONObject
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

/** 央视频会话: device profile (profilePath) and the per-stream-host request headers kept fresh by a heartbeat. */
object CctvSessionManager {
    @Volatile var profilePath = ""
    /** name → ApiRequest(token = stream host, headers to send to that host). */
    val streamCache = ConcurrentHashMap<String, ApiRequest>()

    /** Escapes for a JSON string; with [flag] also every non-ASCII character as \uXXXX. */
    @JvmStatic
    fun escapeJson(s: String, flag: Boolean): String = buildString {
        for (c in s) when {
            c == '"' || c == '\\' -> append('\\').append(c)
            c == '\n' -> append("\\n")
            c == '\r' -> append("\\r")
            c == '\t' -> append("\\t")
            c < ' ' || (flag && c.code > 126) -> append(String.format("\\u%04x", c.code))
            else -> append(c)
        }
    }

    private fun json(vararg pairs: Pair<String, String>): String =
        pairs.joinToString(",", "{", "}") { KeyValueEncoder(true).invoke(it) as String }

    /** Reads the profile, making it (random androidId and guid) when missing. */
    private fun profile(): JSONObject {
        val file = File(profilePath)
        // The profile is written only when the file is absent, so later runs reuse the same
        // identifiers.
        if (!file.isFile) {
            val rnd = SecureRandom()
            // n random bytes become 2n lowercase hex digits, so androidId has 16 characters and
            // guid has 32.
            fun hex(n: Int) = ByteArray(n).also { rnd.nextBytes(it) }.joinToString("") { String.format("%02x", it) }
            file.writeText(json("androidId" to hex(8), "guid" to hex(16)))
        }
        return JSONObject(file.readText())
    }

    /** Heartbeat loop against setting xinghe.ysp.session.url; returns at once when it is not set. */
    fun runHeartbeat() {
        val profile = profile()
        // The profile is read before this check, so the file is created even when the heartbeat is
        // off.
        val base = System.getProperty("xinghe.ysp.session.url") ?: return
        while (true) {
            // A failed heartbeat is logged and retried after 30 seconds; the loop never returns
            // normally, so it needs a thread of its own.
            val interval = try { heartbeat(base, profile) } catch (e: Exception) { println("[星河] 心跳失败: ${e.message}"); 30L }
            Thread.sleep(interval * 1000)
        }
    }

    private fun heartbeat(base: String, profile: JSONObject): Long {
        val androidId = profile.getString("androidId")
        val conn = (URL("$base/heartbeat").openConnection() as HttpURLConnection).apply {
            connectTimeout = 10000; readTimeout = 15000; doOutput = true
            setRequestProperty("Content-Type", "application/json")
        }
        try {
            conn.outputStream.use { it.write(json("androidId" to androidId, "guid" to profile.getString("guid"), "ts" to System.currentTimeMillis().toString()).toByteArray()) }
            if (conn.responseCode != 200) throw IllegalStateException("heartbeat http ${conn.responseCode}")
            val reply = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
            val streams = reply.getJSONArray("streams")
            val names = HashSet<String>()
            for (i in 0 until streams.length()) {
                val s = streams.getJSONObject(i)
                val h = s.getJSONObject("headers")
                val headers = LinkedHashMap<String, String>()
                for (k in h.keys()) headers[k] = h.getString(k)
                names.add(s.getString("name"))
                streamCache[s.getString("name")] = ApiRequest(s.getString("name"), headers, s.getString("host"), androidId, System.currentTimeMillis())
            }
            // Streams missing from this reply are removed, so the map follows the latest list.
            streamCache.keys.retainAll(names)
            // The server's interval in seconds, or 60 when the reply has none.
            return reply.optLong("interval", 60)
        } finally { conn.disconnect() }
    }
}
