// Stand-in for the stream CDN (the m3u8 and segment hosts JCE and LiveUrlResolver hand out).
package upstream.cdn

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Routes (also answered as an HTTP proxy, so any host name can point here):
 * - /r/<n>/<path>: 302 to /r/<n-1>/<path> (query kept), /r/1/<path> to /<path>.
 * - /live/<liveId>/<quality>.m3u8?begin=&end=: sliding live playlist of the 6 s segments that started in
 *   [begin, min(end, now) - 6] (default the last 60 s), with PROGRAM-DATE-TIME (+08:00) and relative URIs <n>.ts.
 * - /live/<liveId>/<n>.ts: 1880 bytes computed from n, Range -> 206 + Content-Range;
 *   ?forbid=<header> / ?need=<header>: 403 when the request carries / lacks that header.
 */
object CdnServer {
    private const val SEG = 6L
    private const val SIZE = 1880
    private var server: HttpServer? = null

    /** Starts once on 127.0.0.1:(standin.cdn.port, default 18211); returns the base URL. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        val port = Integer.getInteger("standin.cdn.port", 18211)
        // a BindException means this stand-in already serves the port (loaded by another class loader, e.g. Robolectric's)
        if (server == null) try {
            server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).also { it.createContext("/") { ex -> ex.use { e -> answer(e) } }; it.start() }
        } catch (e: java.net.BindException) {}
        return "http://127.0.0.1:$port"
    }

    private fun answer(ex: HttpExchange) {
        val path = ex.requestURI.path
        val raw = ex.requestURI.rawQuery
        val q = raw.orEmpty().split('&').filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }
        val parts = path.split('/').filter { it.isNotEmpty() }
        val redirect = Regex("/r/(\\d+)/(.*)").matchEntire(path)
        when {
            redirect != null -> {
                val n = redirect.groupValues[1].toInt()
                val rest = redirect.groupValues[2]
                ex.responseHeaders.add("Location", (if (n > 1) "/r/${n - 1}/$rest" else "/$rest") + (raw?.let { "?$it" } ?: ""))
                ex.sendResponseHeaders(302, -1)
            }
            parts.size == 3 && parts[0] == "live" && parts[2].endsWith(".m3u8") -> {
                val now = System.currentTimeMillis() / 1000
                val end = minOf(q["end"]?.toLongOrNull() ?: now, now) - SEG
                val begin = q["begin"]?.toLongOrNull() ?: (now - 60)
                val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT+8") }
                val first = (begin + SEG - 1) / SEG
                val text = StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:$SEG\n#EXT-X-MEDIA-SEQUENCE:$first\n")
                for (n in first..end / SEG) {
                    text.append("#EXT-X-PROGRAM-DATE-TIME:${fmt.format(n * SEG * 1000)}\n#EXTINF:$SEG.000,\n$n.ts\n")
                }
                send(ex, 200, "application/vnd.apple.mpegurl", text.toString().toByteArray())
            }
            parts.size == 3 && parts[0] == "live" && parts[2].endsWith(".ts") && parts[2].removeSuffix(".ts").toLongOrNull() != null -> {
                val n = parts[2].removeSuffix(".ts").toLong()
                val body = ByteArray(SIZE) { (n + it).toByte() }
                val forbid = q["forbid"]
                val need = q["need"]
                if (forbid != null && ex.requestHeaders.containsKey(forbid) || need != null && !ex.requestHeaders.containsKey(need)) {
                    return send(ex, 403, "text/plain", "forbidden\n".toByteArray())
                }
                ex.responseHeaders.add("Accept-Ranges", "bytes")
                val range = Regex("bytes=(\\d+)-(\\d*)").matchEntire(ex.requestHeaders.getFirst("Range").orEmpty())
                if (range == null) return send(ex, 200, "video/mp2t", body)
                val from = range.groupValues[1].toInt()
                val to = minOf(range.groupValues[2].toIntOrNull() ?: (SIZE - 1), SIZE - 1)
                if (from > to) return send(ex, 416, "text/plain", "bad range\n".toByteArray())
                ex.responseHeaders.add("Content-Range", "bytes $from-$to/$SIZE")
                send(ex, 206, "video/mp2t", body.copyOfRange(from, to + 1))
            }
            else -> send(ex, 404, "text/plain", "no such path $path\n".toByteArray())
        }
    }

    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, body.size.toLong()); ex.responseBody.write(body)
    }
}
