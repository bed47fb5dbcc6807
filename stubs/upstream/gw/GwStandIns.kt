// Stand-ins for the gateway's other upstreams: logo mirrors, the zg source, the 央视频 session/heartbeat API.
package upstream.gw

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

object GwStandIns {
    /**
     * Starts the three stand-ins once per JVM on 127.0.0.1 (ports standin.logo.port 18150, standin.zg.port 18151,
     * standin.session.port 18152) and points the settings at them: xinghe.logo.mirrors (a too-small mirror first,
     * then a full one), xinghe.zg.url, xinghe.ysp.session.url.
     */
    @JvmStatic
    @Synchronized
    fun startAll() {
        if (System.getProperty("xinghe.zg.url") != null) return
        val logo = serve("standin.logo.port", 18150, ::logo)
        System.setProperty("xinghe.logo.mirrors", "$logo/tiny/,$logo/tv/")
        System.setProperty("xinghe.ysp.session.url", serve("standin.session.port", 18152, ::heartbeat))
        System.setProperty("xinghe.zg.url", serve("standin.zg.port", 18151, ::zg))
    }

    private fun serve(prop: String, port: Int, answer: (HttpExchange) -> Unit): String {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", Integer.getInteger(prop, port)), 0)
        s.createContext("/") { ex -> ex.use { try { answer(it) } catch (e: Exception) { send(it, 500, "text/plain", "${e.message}\n".toByteArray()) } } }
        s.start()
        return "http://127.0.0.1:${s.address.port}"
    }

    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) ex.responseBody.write(body)
    }

    private fun query(ex: HttpExchange) = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    // ---- logo mirrors: /tiny/<name>.png answers 40 bytes (below the 100-byte floor); /tv/<name>.png a 16x16 PNG
    // whose pixels come from the name and the request number, so a cached copy can be told from a new download.
    private val logoRequests = AtomicInteger()

    private fun logo(ex: HttpExchange) {
        val m = Regex("/(tiny|tv)/(.+)\\.png").matchEntire(ex.requestURI.path) ?: return send(ex, 404, "text/plain", "no such logo\n".toByteArray())
        val name = m.groupValues[2]
        if (m.groupValues[1] == "tiny") return send(ex, 200, "image/png", name.toByteArray().copyOf(40))
        val rnd = Random(name.hashCode() * 31L + logoRequests.incrementAndGet())
        val raw = ByteArray(16 * 49) { if (it % 49 == 0) 0 else rnd.nextInt().toByte() }
        val png = ByteArrayOutputStream().apply { write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)) }
        fun chunk(type: String, data: ByteArray) {
            val body = type.toByteArray() + data
            png.write(java.nio.ByteBuffer.allocate(4).putInt(data.size).array()); png.write(body)
            png.write(java.nio.ByteBuffer.allocate(4).putInt(CRC32().apply { update(body) }.value.toInt()).array())
        }
        chunk("IHDR", java.nio.ByteBuffer.allocate(13).putInt(16).putInt(16).put(8).put(2).put(0).put(0).put(0).array())
        chunk("IDAT", ByteArrayOutputStream().also { o -> DeflaterOutputStream(o).use { it.write(raw) } }.toByteArray())
        chunk("IEND", ByteArray(0))
        send(ex, 200, "image/png", png.toByteArray())
    }

    // ---- 央视频 session API: POST /heartbeat {androidId, guid, ts} → {interval, streams: [{name, host, headers}]}
    // for each host of setting standin.session.hosts; the auth header is a digest of the device ids, time and host.
    private fun heartbeat(ex: HttpExchange) {
        if (ex.requestMethod != "POST" || ex.requestURI.path != "/heartbeat") return send(ex, 404, "text/plain", "not found\n".toByteArray())
        val req = JSONObject(ex.requestBody.readBytes().toString(Charsets.UTF_8))
        val id = req.optString("androidId")
        if (id.isEmpty()) return send(ex, 400, "text/plain", "androidId missing\n".toByteArray())
        val streams = JSONArray()
        for ((i, host) in System.getProperty("standin.session.hosts", "bklivecloud.localhost,liveali.localhost").split(',').withIndex()) {
            val digest = MessageDigest.getInstance("SHA-256").digest("$id|${req.optString("guid")}|${req.optString("ts")}|$host".toByteArray())
            val auth = digest.take(8).joinToString("") { String.format("%02x", it) }
            streams.put(JSONObject().put("name", "s$i").put("host", host).put("headers", JSONObject().put("X-Device", id).put("X-Auth", auth).put("Referer", "http://$host/")))
        }
        send(ex, 200, "application/json", JSONObject().put("interval", 60).put("streams", streams).toString().toByteArray())
    }

    // ---- zg source: /session, /channels?token=, /live/<id>.m3u8 (master, 2 variants), /live/<id>/<bw>/index.m3u8
    // (fMP4 media playlist from begin..end or the last 30 s), /live/<id>/<bw>/init.mp4 and .../seg/<n>.m4s (Range).
    private val tokens = ConcurrentHashMap<String, Long>()
    private val directory = listOf(
        Triple("g1", "体育", listOf("zgty1" to "ZG 体育一", "zgty2" to "ZG 体育二")),
        Triple("g2", "超清", listOf("zg4k" to "ZG 4K 超清")),
    )

    private fun zg(ex: HttpExchange) {
        val path = ex.requestURI.path
        val q = query(ex)
        val base = "http://127.0.0.1:${ex.localAddress.port}"
        val now = System.currentTimeMillis()
        val tokenOk = (q["token"]?.let { tokens[it] } ?: 0L) > now
        val live = Regex("/live/(\\w+)(?:/(\\d+)/index)?\\.m3u8").matchEntire(path)
        val media = Regex("/live/(\\w+/\\d+)/(init\\.mp4|seg/(\\d+)\\.m4s)").matchEntire(path)
        when {
            path == "/session" -> {
                val token = MessageDigest.getInstance("SHA-256").digest("${ex.remoteAddress}|${System.nanoTime()}".toByteArray()).take(12).joinToString("") { String.format("%02x", it) }
                tokens[token] = now + 3600_000
                send(ex, 200, "application/json", JSONObject().put("token", token).put("expires", now + 3600_000).toString().toByteArray())
            }
            (path == "/channels" || live != null) && !tokenOk -> send(ex, 401, "text/plain", "bad token\n".toByteArray())
            path == "/channels" -> {
                val groups = JSONArray()
                for ((id, title, chs) in directory) groups.put(JSONObject().put("id", id).put("title", title).put("typeCount", chs.size)
                    .put("channels", JSONArray(chs.map { (cid, name) -> JSONObject().put("id", cid).put("title", name).put("url", "$base/live/$cid.m3u8") })))
                send(ex, 200, "application/json", JSONObject().put("groups", groups).toString().toByteArray())
            }
            live != null && live.groupValues[2].isEmpty() -> {
                val text = StringBuilder("#EXTM3U\n")
                for (bw in listOf(800000, 2500000)) text.append("#EXT-X-STREAM-INF:BANDWIDTH=$bw\n${live.groupValues[1]}/$bw/index.m3u8?${ex.requestURI.rawQuery}\n")
                send(ex, 200, "application/vnd.apple.mpegurl", text.toString().toByteArray())
            }
            live != null -> {
                val end = q["end"]?.toLongOrNull()
                val begin = q["begin"]?.toLongOrNull() ?: (now / 1000 - 30)
                val text = StringBuilder("#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:${begin / 6}\n#EXT-X-MAP:URI=\"init.mp4\"\n")
                for (n in begin / 6 until (end ?: (now / 1000)) / 6) text.append("#EXTINF:6.000,\nseg/$n.m4s\n")
                if (end != null) text.append("#EXT-X-ENDLIST\n")
                send(ex, 200, "application/vnd.apple.mpegurl", text.toString().toByteArray())
            }
            media != null -> {
                val seed = (media.groupValues[1] + media.groupValues[2]).hashCode()
                val body = ByteArray(2048) { (seed + it * 7).toByte() }
                ex.responseHeaders.add("Accept-Ranges", "bytes")
                val range = Regex("bytes=(\\d+)-(\\d*)").matchEntire(ex.requestHeaders.getFirst("Range").orEmpty())
                    ?: return send(ex, 200, "video/mp4", body)
                val from = range.groupValues[1].toInt()
                val to = minOf(range.groupValues[2].toIntOrNull() ?: (body.size - 1), body.size - 1)
                if (from > to) return send(ex, 416, "text/plain", "bad range\n".toByteArray())
                ex.responseHeaders.add("Content-Range", "bytes $from-$to/${body.size}")
                send(ex, 206, "video/mp4", body.copyOfRange(from, to + 1))
            }
            else -> send(ex, 404, "text/plain", "not found\n".toByteArray())
        }
    }
}
