/*
 * Loads an M3U file into a list of entries and serves them renumbered, with entry n at <base>/n.
 * initLocal sets the path and does the first load, and runRefreshLoop reloads whenever the file's
 * modification time changes. buildM3uPlaylist and txtList list the entries under that numbering.
 * playlist(n) and resolveRedirect map a request back to the upstream URL, which openUpstream can
 * fetch.
 */
package app.cctv.stream

import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/** 本地频道列表(mishitong.txt, M3U)来源, served on port 1234: entry n is served at <base>/n. */
object ChannelManager {
    /** One #EXTINF line with the stream URL after it. */
    class Entry(val extinf: String, val url: String) {
        /**
         * For example, #EXTINF:-1 group-title="News",News 1 gives the name "News 1" and
         * attr("group-title") "News"; a missing attribute gives null.
         */
        val name get() = extinf.substringAfterLast(',').trim()
        fun attr(key: String) = Regex("$key=\"([^\"]*)\"").find(extinf)?.groupValues?.get(1)
    }

    /** An opened upstream response: header names in lower case. */
    class Upstream(val code: Int, val headers: Map<String, String>, val body: InputStream)

    @Volatile private var path = ""
    @Volatile private var loadedAt = 0L
    @Volatile var playlists: List<Entry> = emptyList()
        private set

    fun initLocal(path: String) {
        this.path = path
        load()
    }

    private fun load() {
        val file = File(path)
        // A missing file has modification time 0 and loads as an empty list.
        loadedAt = file.lastModified()
        val entries = mutableListOf<Entry>()
        var extinf: String? = null
        if (file.isFile) for (raw in file.readLines(Charsets.UTF_8)) {
            val line = raw.trim()
            // A later #EXTINF seen before any URL replaces the pending one, while other # lines
            // are skipped without dropping it.
            if (line.startsWith("#EXTINF")) extinf = line
            else if (line.isNotEmpty() && !line.startsWith("#") && extinf != null) { entries.add(Entry(extinf, line)); extinf = null }
        }
        playlists = entries
        println("[星河] 本地列表 ${file.name}: ${entries.size} 个频道")
    }

    /** 定期重读列表文件(文件有变化时). */
    fun runRefreshLoop() {
        while (true) {
            Thread.sleep(60_000)
            // A failed reload is only logged, and loadedAt was already updated, so the same file
            // is not read again until it changes.
            if (File(path).lastModified() != loadedAt) try { load() } catch (e: Exception) { println("[星河] 列表重读失败: ${e.message}") }
        }
    }

    /** Entry n: a REDIRECT:: to its stream URL. */
    fun playlist(index: Int, baseUrl: String): String = "REDIRECT::" + playlists[index].url

    fun buildM3uPlaylist(base: String): String = buildString {
        append("#EXTM3U\n")
        playlists.forEachIndexed { i, e -> append(e.extinf).append('\n').append(base).append('/').append(i).append('\n') }
    }

    fun m3uList(baseUrl: String): String = buildM3uPlaylist(baseUrl)

    /** TXT form: "group,#genre#" headers, then "name,<base>/n" lines. */
    fun txtList(baseUrl: String): String = buildString {
        // groupBy keeps groups in first-seen order and i is the original index, so the URLs match
        // buildM3uPlaylist. For example, entries News, Sports, News give News with /0 and /2, then
        // Sports with /1; entries without group-title fall under an empty name.
        playlists.withIndex().groupBy { it.value.attr("group-title") ?: "" }.forEach { (group, items) ->
            append(group).append(",#genre#\n")
            for ((i, e) in items) append(e.name).append(',').append(baseUrl).append('/').append(i).append('\n')
        }
    }

    /** Stream URL of the entry whose channel number (tvg-chno) is [id]. */
    fun resolveRedirect(id: String): String? = playlists.firstOrNull { it.attr("tvg-chno") == id }?.url

    fun openUpstream(url: String, requestHeaders: Map<String, String> = emptyMap()): Upstream {
        val conn = (URL(url).openConnection() as HttpURLConnection).apply { connectTimeout = 10000; readTimeout = 30000 }
        requestHeaders.forEach { (name, value) -> conn.setRequestProperty(name, value) }
        val code = conn.responseCode
        val headers = conn.headerFields.entries.filter { it.key != null }.associate { it.key.lowercase(Locale.ROOT) to it.value.joinToString(",") }
        // Statuses of 400 and above read the error stream, and when there is no stream the body is
        // empty rather than null.
        val body = (if (code < 400) conn.inputStream else conn.errorStream) ?: ByteArrayInputStream(ByteArray(0))
        return Upstream(code, headers, body)
    }
}
