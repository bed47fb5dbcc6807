package app.cctv.stream

import java.io.InputStream
import java.net.URLDecoder

/** A whole reply with a text body. */
class HttpReply(val status: Int, val body: String, val contentType: String = "text/plain; charset=utf-8")
typealias TextResponse = HttpReply

/** A streamed reply; the server writes [headers] as given and runs [onClose] once when done. length null or -1: unknown. */
class StreamResponse(val status: Int, val contentType: String, val length: Long?, val headers: Map<String, String>, val body: InputStream, val onClose: () -> Unit)

/** 302 to [url]. */
class RedirectResponse(val url: String)

/** path without the query, header names in lower case, query raw ("" when absent). */
class ProxyRequest(val path: String, val headers: Map<String, String>, val query: String) {
    /** Decoded value of the first parameter [name], or null. */
    fun param(name: String): String? {
        for (pair in query.split('&')) {
            if (pair.isEmpty()) continue
            val i = pair.indexOf('=')
            if (URLDecoder.decode(if (i < 0) pair else pair.substring(0, i), "UTF-8") == name)
                return if (i < 0) "" else URLDecoder.decode(pair.substring(i + 1), "UTF-8")
        }
        return null
    }
}
