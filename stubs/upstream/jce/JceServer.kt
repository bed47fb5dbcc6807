// Stand-in for the JCE play-URL endpoint (jacc.ysp.cctv.cn): reads the request frame, answers a response frame.
package upstream.jce

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import upstream.cdn.CdnServer
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Request frame: 0x13, int32 frame length, header up to offset 84, int32 blob length, gzipped blob, 0x03.
 * Blob: 0x26, int32 blob length, 11 header bytes, JCE {0: struct, 1: simple list = request {0 columnId,
 * 1 liveId, 2 begin, 3 end, 4 quality}}, 0x28. Answer: the same framing with an 89-byte header and a body
 * whose tag 1 holds {0 code, 1 message, 2 m3u8 URL} (beside an echo struct, map and tag-16 string). An end not after begin gives code 1, an empty liveId
 * an empty URL. The URL's base is setting standin.jce.cdn, by default the stand-in CDN.
 */
object JceServer {
    private var server: HttpServer? = null

    /** Starts once on 127.0.0.1:(standin.jce.port, default 18210); returns the base URL. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        val port = Integer.getInteger("standin.jce.port", 18210)
        // a BindException means this stand-in already serves the port (loaded by another class loader, e.g. Robolectric's)
        if (server == null) try {
            server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).also { it.createContext("/") { ex -> ex.use { e -> answer(e) } }; it.start() }
        } catch (e: java.net.BindException) {}
        return "http://127.0.0.1:$port"
    }

    private fun answer(ex: HttpExchange) {
        val req = ex.requestBody.readBytes()
        val reply = try { reply(req, ex.requestMethod) } catch (e: Exception) { null }
        if (reply == null) { ex.sendResponseHeaders(400, -1); return }
        ex.responseHeaders.add("Content-Type", "application/octet-stream")
        ex.sendResponseHeaders(200, reply.size.toLong()); ex.responseBody.write(reply)
    }

    private fun reply(req: ByteArray, method: String): ByteArray? {
        val head = ByteBuffer.wrap(req)
        if (method != "POST" || req[0].toInt() != 0x13 || head.getInt(1) != req.size || req.last().toInt() != 3) return null
        val blob = GZIPInputStream(ByteArrayInputStream(req, 88, req.size - 89)).use { it.readBytes() }
        if (blob.size != head.getInt(84) || blob[0].toInt() != 0x26 || ByteBuffer.wrap(blob).getInt(1) != blob.size || blob.last().toInt() != 0x28) return null
        val env = Jce(blob.copyOfRange(16, blob.size - 1)).fields()
        val r = Jce(env[1] as ByteArray).fields()
        val column = r[0] as String; val live = r[1] as String; val quality = r[4] as String
        val begin = r[2] as Long; val end = r[3] as Long
        val cdn = System.getProperty("standin.jce.cdn") ?: CdnServer.start()
        val inner = Out().apply {
            when {
                end <= begin -> { int(0, 1); str(1, "invalid window $begin-$end"); str(2, "") }
                live.isEmpty() -> { int(0, 0); str(1, "no stream for column $column"); str(2, "") }
                else -> { int(0, 0); str(1, "ok"); str(2, "$cdn/live/$live/$quality.m3u8?begin=$begin&end=$end&column=$column") }
            }
        }.o.toByteArray()
        val envOut = Out().apply { head(10, 0); int(0, ((env[0] as Map<*, *>)[0] as Long).toInt()); head(11, 0); head(13, 1); head(0, 0); int(0, inner.size); o.write(inner)
            head(8, 2); int(0, 1); str(0, "column"); str(1, column); str(16, quality) }.o.toByteArray()
        var body = byteArrayOf(0x26) + int32(envOut.size + 17) + byteArrayOf(1) + ByteArray(10) + envOut + byteArrayOf(0x28)
        val gz = head.getInt(21) and 2 != 0
        if (gz) body = ByteArrayOutputStream().also { b -> GZIPOutputStream(b).use { it.write(body) } }.toByteArray()
        val frame = req.copyOfRange(0, 88) + byteArrayOf(0) + body + byteArrayOf(3)
        int32(frame.size).copyInto(frame, 1)
        return frame
    }

    private fun int32(v: Int) = ByteBuffer.allocate(4).putInt(v).array()

    private class Out {
        val o = ByteArrayOutputStream()
        fun head(type: Int, tag: Int) { if (tag < 15) o.write(tag shl 4 or type) else { o.write(0xF0 or type); o.write(tag) } }
        fun int(tag: Int, v: Int) { if (v == 0) head(12, tag) else { head(2, tag); o.write(int32(v)) } }
        fun str(tag: Int, s: String) { val b = s.toByteArray(); if (b.size > 255) { head(7, tag); o.write(int32(b.size)) } else { head(6, tag); o.write(b.size) }; o.write(b) }
    }

    private class Jce(val b: ByteArray) {
        var p = 0
        fun fields(): Map<Int, Any> {
            val m = HashMap<Int, Any>()
            while (p < b.size) {
                val h = b[p++].toInt() and 0xFF
                val tag = if (h shr 4 == 15) b[p++].toInt() and 0xFF else h shr 4
                if (h and 15 == 11) break
                m[tag] = value(h and 15)
            }
            return m
        }

        fun value(type: Int): Any = when (type) {
            0 -> num(1); 1 -> num(2); 2 -> num(4); 3 -> num(8)
            6 -> str(b[p++].toInt() and 0xFF)
            7 -> str(num(4).toInt())
            10 -> fields()
            12 -> 0L
            13 -> { p++; val n = (value(b[p++].toInt() and 15) as Long).toInt(); b.copyOfRange(p, p + n).also { p += n } }
            else -> error("jce type $type")
        }

        fun num(n: Int): Long { var v = 0L; repeat(n) { v = v shl 8 or (b[p++].toLong() and 0xFF) }; return v shl (64 - 8 * n) shr (64 - 8 * n) }
        fun str(n: Int) = String(b, p, n, Charsets.UTF_8).also { p += n }
    }
}
