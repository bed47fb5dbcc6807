/*
 * Keeps one upstream session token and the channel table fetched with it. From these it serves a
 * merged m3u list, per-channel m3u8 playlists and relayed source streams. Each of the first two
 * goes through ready(), which reuses the in-memory or stored session and renews it close to
 * expiry. The parsed groups and the 4K category are rebuilt only when the session object changes.
 * The session file lives in storageDir, so storageDir must be set before first use.
 */
package app.cctv.stream

import org.json.JSONObject
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * zg 源 (setting xinghe.zg.url): a session (持久复用, 过期自动重生成) and its channel table, kept in
 * storageDir/zg_session.json. Upstream: GET /session → {token, expires}; GET /channels?token= →
 * {groups: [{id, title, typeCount, channels: [{id, title, url}]}]}; channel URLs take ?token=.
 */
object LiveStreamProxy {
    @Volatile var storageDir = ""
    /** Sessions made so far. */
    @Volatile var sessionCount = 0
        private set
    private var state: JSONObject? = null
    private var groups: List<Pair<ChannelGroup, List<ChannelEntry>>> = emptyList()
    private var category = ChannelCategory(emptyList<ChannelEntry>())

    fun warmUp() {
        // Failures are logged, not thrown, so an unset URL or an unreachable upstream does not
        // reach the caller, and the next ready() call tries again.
        try { ready() } catch (e: Exception) { println("[星河] zg 预热失败: ${e.message}") }
    }

    /** The live session's token, reusing the stored one until a minute before it expires. */
    @Synchronized
    private fun ready(): String {
        val base = System.getProperty("xinghe.zg.url") ?: throw IllegalStateException("zg 源未设置 (xinghe.zg.url)")
        val file = File(storageDir, "zg_session.json")
        var st = state ?: file.takeIf { it.isFile }?.let { JSONObject(it.readText()) }
        // expires is compared in milliseconds, so a session ending within the next 60 seconds
        // counts as expired and is replaced together with its channel table.
        if (st == null || st.getLong("expires") < System.currentTimeMillis() + 60_000) {
            val session = JSONObject(fetch("$base/session").first)
            val token = session.getString("token")
            st = JSONObject().put("token", token).put("expires", session.getLong("expires"))
                .put("data", JSONObject(fetch("$base/channels?token=$token").first))
            file.writeText(st.toString())
            sessionCount++
        }
        // This identity check is true after a renewal or after the first load from the file, so
        // parsing runs once per session object.
        if (st !== state) {
            val gs = st.getJSONObject("data").getJSONArray("groups")
            groups = (0 until gs.length()).map { i ->
                val g = gs.getJSONObject(i)
                val chs = g.getJSONArray("channels")
                ChannelGroup(g.getString("id"), g.getString("title"), g.getLong("typeCount")) to (0 until chs.length()).map { j ->
                    chs.getJSONObject(j).let { ChannelEntry(it.getString("id"), it.getString("title"), it.getString("url")) }
                }
            }
            category = ChannelCategory(groups.flatMap { it.second }.filter { "4K" in it.title })
            state = st
        }
        return st.getString("token")
    }

    private fun withToken(url: String, token: String) = url + (if ('?' in url) "&" else "?") + "token=" + token

    /** m3u lines (no header) for the merged list; 4K channels are grouped as 4K频道. */
    fun buildPlaylist(): List<String> {
        val token = ready()
        val lines = mutableListOf<String>()
        for ((group, chs) in groups) for (c in chs) {
            // Channels in the 4K category are listed under 4K频道 instead of their own group.
            val title = if (c in category.channels) "4K频道" else group.title
            lines.add("#EXTINF:-1 tvg-id=\"${c.id}\" tvg-name=\"${c.title}\" group-title=\"$title\",${c.title}")
            lines.add(withToken(c.url, token))
        }
        return lines
    }

    /** [uri] resolved against [base] when [absolute], else as given. */
    @JvmStatic
    fun resolveUrl(base: String, uri: String, absolute: Boolean): String =
        if (!absolute || uri.startsWith("http://") || uri.startsWith("https://")) uri else URL(URL(base), uri).toString()

    /** The channel's m3u8 (highest-bandwidth variant, time-shifted when asked) with every URI made absolute. */
    fun playChannel(name: String, timeShift: Pair<Long, Long>?): HttpReply {
        val token = ready()
        // A channel matches by title or by id, and the first match over the groups in order wins.
        val ch = groups.flatMap { it.second }.firstOrNull { it.title == name || it.id == name }
            ?: throw NoSuchElementException("zg: 无频道 $name")
        // The window goes after the token parameter as &begin=…&end=…, which works because
        // withToken always adds ? or &.
        var (text, finalUrl) = fetch(withToken(ch.url, token) + (timeShift?.let { "&begin=${it.first}&end=${it.second}" } ?: ""))
        if ("#EXT-X-STREAM-INF" in text) {
            val variants = mutableListOf<StreamUrl>()
            var bandwidth: Long? = null
            for (ln in text.lines().map { it.trim() }) {
                // A variant without BANDWIDTH counts as 0. The next non-comment line is its URI,
                // resolved against the URL the master playlist was finally served from.
                if (ln.startsWith("#EXT-X-STREAM-INF")) bandwidth = Regex("BANDWIDTH=(\\d+)").find(ln)?.groupValues?.get(1)?.toLong() ?: 0
                else if (bandwidth != null && ln.isNotEmpty() && !ln.startsWith("#")) { variants.add(StreamUrl(resolveUrl(finalUrl, ln, true), bandwidth)); bandwidth = null }
            }
            // Of variants at 800000 and 2000000, the 2000000 one is chosen; among equal bandwidths
            // the first is kept.
            val best = variants.maxByOrNull { it.bandwidth } ?: throw IllegalStateException("zg: 无可用码率")
            // finalUrl moves to the media playlist, so its relative URIs resolve against it
            // instead of against the master playlist.
            fetch(best.url).let { text = it.first; finalUrl = it.second }
        }
        val uriAttr = Regex("URI=\"([^\"]*)\"")
        val body = text.lines().joinToString("\n") { ln ->
            when {
                ln.isBlank() -> ln
                // Tag lines keep their text, and only their URI="…" attributes go through
                // MediaUriRewriter.
                ln.startsWith("#") -> uriAttr.replace(ln) { MediaUriRewriter(finalUrl, true).invoke(it) as String }
                else -> resolveUrl(finalUrl, ln.trim(), true)
            }
        }
        return HttpReply(200, body, "application/vnd.apple.mpegurl")
    }

    /** Relays a source URL (Range passed on). */
    fun relaySource(source: String, range: String?): StreamResponse {
        val conn = (URL(source).openConnection() as HttpURLConnection).apply {
            connectTimeout = 10000; readTimeout = 30000
            if (!range.isNullOrEmpty()) setRequestProperty("Range", range)
        }
        val code = conn.responseCode
        // Only these two headers are copied, and only when the upstream sends them.
        val headers = listOf("Content-Range", "Accept-Ranges").mapNotNull { h -> conn.getHeaderField(h)?.let { h to it } }.toMap()
        // With no stream to return, no StreamResponse will close the connection, so it is closed
        // here.
        val body = (if (code < 400) conn.inputStream else conn.errorStream) ?: run { conn.disconnect(); throw IllegalStateException("zgsrc http $code") }
        // contentLengthLong is -1 when the length is unknown, which StreamResponse accepts;
        // onClose disconnects the connection.
        return StreamResponse(code, conn.contentType ?: "video/mp2t", conn.contentLengthLong, headers, body) { conn.disconnect() }
    }

    /** (body, final URL); non-2xx throws. */
    private fun fetch(url: String): Pair<String, String> {
        val conn = (URL(url).openConnection() as HttpURLConnection).apply { connectTimeout = 10000; readTimeout = 15000 }
        try {
            if (conn.responseCode !in 200..299) throw IllegalStateException("zg http ${conn.responseCode}: $url")
            // conn.url is the URL after any redirects that were followed, and playChannel resolves
            // relative URIs against it.
            return conn.inputStream.bufferedReader().use { it.readText() } to conn.url.toString()
        } finally { conn.disconnect() }
    }
}
