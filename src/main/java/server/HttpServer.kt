/*
 * Runs a minimal HTTP/1.1 server over plain sockets. start binds the port and hands each accepted
 * connection to a fixed pool. serve parses the request line and headers into a ProxyRequest, calls
 * the handler, and writes a reply chosen by the result's type. Every response closes the
 * connection.
 */
package server

import app.cctv.stream.HttpReply
import app.cctv.stream.ProxyGate
import app.cctv.stream.ProxyRequest
import app.cctv.stream.RedirectResponse
import app.cctv.stream.StreamResponse
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.concurrent.thread

/** 本地 HTTP 服务(Java 原生 socket): one request per connection, served by [workers] threads. */
class HttpServer(private val port: Int, private val name: String, private val handler: (ProxyRequest) -> Any?, private val workers: Int) {

    /** Binds the port, then accepts on a background thread. */
    fun start() {
        val socket = ServerSocket()
        socket.reuseAddress = true
        socket.bind(InetSocketAddress(port))
        val pool = Executors.newFixedThreadPool(workers) { r -> Thread(r, "http-$port").apply { isDaemon = true } }
        thread(isDaemon = true, name = "http-$port-accept") {
            while (true) {
                // A failed accept, such as after the socket is closed, ends the loop, and the
                // server stops taking connections; pool threads are daemons.
                val s = try { socket.accept() } catch (e: IOException) { println("[$name] accept: ${e.message}"); break }
                // use closes the socket after serve; I/O errors from a departing client are
                // dropped, so the worker survives.
                pool.execute { try { s.use { serve(it) } } catch (ignored: IOException) {} }
            }
        }
    }

    private fun serve(s: Socket) {
        s.soTimeout = 30000
        val input = BufferedInputStream(s.getInputStream())
        val parts = (readLine(input) ?: return).split(' ')
        // A request line with no target, such as a lone method, gets no response; the socket is
        // just closed.
        if (parts.size < 2) return
        val headers = HashMap<String, String>()
        while (true) {
            val h = readLine(input) ?: break
            if (h.isEmpty()) break
            val i = h.indexOf(':')
            // Names are lower-cased so the handler looks them up without regard to case; a line
            // with no colon or a leading colon is skipped, and a repeated name keeps its last
            // value.
            if (i > 0) headers[h.substring(0, i).trim().lowercase(Locale.ROOT)] = h.substring(i + 1).trim()
        }
        val q = parts[1].indexOf('?')
        // Splits at the first question mark: "/a?x=1?y" gives path "/a" and query "x=1?y". With
        // none, the query is empty.
        val request = ProxyRequest(if (q < 0) parts[1] else parts[1].substring(0, q), headers, if (q < 0) "" else parts[1].substring(q + 1))
        // A handler exception becomes a 502 whose body is the exception message.
        val reply = try { handler(request) } catch (e: Exception) { HttpReply(502, "${e.message}\n") }
        val out = BufferedOutputStream(s.getOutputStream())
        when (reply) {
            is StreamResponse -> try {
                head(out, reply.status, reply.contentType, reply.length, reply.headers)
                reply.body.use { it.copyTo(out) }
            } finally { reply.onClose() }
            is RedirectResponse -> head(out, 302, null, 0, mapOf("Location" to reply.url))
            is HttpReply -> {
                val body = reply.body.toByteArray(Charsets.UTF_8)
                head(out, reply.status, reply.contentType, body.size.toLong(), emptyMap())
                out.write(body)
            }
            else -> head(out, 404, null, 0, emptyMap())
        }
        out.flush()
    }

    private fun head(out: OutputStream, code: Int, type: String?, length: Long?, extra: Map<String, String>) {
        val sb = StringBuilder("HTTP/1.1 ").append(code).append(' ').append(ProxyGate.statusText(code)).append("\r\n")
        if (type != null) sb.append("Content-Type: ").append(type).append("\r\n")
        if (length != null && length >= 0) sb.append("Content-Length: ").append(length).append("\r\n")
        for ((k, v) in extra) sb.append(k).append(": ").append(v).append("\r\n")
        out.write(sb.append("Connection: close\r\n\r\n").toString().toByteArray(Charsets.UTF_8))
    }

    private fun readLine(input: InputStream): String? {
        val buf = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) return if (buf.size() == 0) null else buf.toString("UTF-8")
            if (b == '\n'.code) return buf.toString("UTF-8").trimEnd('\r')
            // Bytes past 16384 in one line are dropped, while reading goes on to the newline. At
            // end of stream a partial line is returned, but an empty one gives null.
            if (buf.size() < 16384) buf.write(b)
        }
    }
}
