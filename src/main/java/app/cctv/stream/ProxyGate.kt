/*
 * Runs a local live-TV gateway: it keeps a fixed channel table with lookup maps, builds M3U
 * playlists, and serves per-channel HLS playlists that it assembles from upstream sources. The
 * usual path is channelPlaylist, which calls ensureFetched (first request, blocking) or
 * startBackgroundFetch (stale data, async). Both lead to fetchJceLive, which merges new segments
 * into a per-channel PlaylistState that is only read or written under that state's lock.
 * bkPlaylist is a separate path: it rewrites an upstream variant playlist so segments go through
 * the local /seg proxy, which fetchSegment serves. start must run once to set file paths, launch
 * worker threads and open the three HTTP servers.
 */
package app.cctv.stream

import server.HttpServer
import java.util.Base64
import java.util.Locale
import kotlin.concurrent.thread

// ===================== 数据结构 =====================
object ProxyGate {

    /**
     * Shared monitor handed out through playlistLock; nothing in this object synchronizes on it
     * itself.
     */
    private val LOCK = Any()

    // 频道清单 + 默认画质
    private val CHANNELS = listOf(
        Channel("cctv1", "CCTV-1 综合", "2024078201", "600001859", "fhd"),
        Channel("cctv2", "CCTV-2 财经", "2024075401", "600001800", "fhd"),
        Channel("cctv3", "CCTV-3 综艺", "2024068501", "600001801", "fhd"),
        Channel("cctv4", "CCTV-4 中文国际", "2029797101", "600001814", "fhd"),
        Channel("cctv5", "CCTV-5 体育", "2024078401", "600001818", "fhd"),
        Channel("cctv5p", "CCTV-5+ 体育赛事", "2024078001", "600001817", "fhd"),
        Channel("cctv6", "CCTV-6 电影", "2013693901", "600108442", "fhd"),
        Channel("cctv7", "CCTV-7 国防军事", "2024072001", "600004092", "fhd"),
        Channel("cctv8", "CCTV-8 电视剧", "2029793001", "600001803", "fhd"),
        Channel("cctv9", "CCTV-9 纪录", "2024078601", "600004078", "fhd"),
        Channel("cctv10", "CCTV-10 科教", "2024078701", "600001805", "fhd"),
        Channel("cctv11", "CCTV-11 戏曲", "2027248701", "600001806", "fhd"),
        Channel("cctv12", "CCTV-12 社会与法", "2027248801", "600001807", "fhd"),
        Channel("cctv13", "CCTV-13 新闻", "2029797201", "600001811", "fhd"),
        Channel("cctv14", "CCTV-14 少儿", "2027248901", "600001809", "fhd"),
        Channel("cctv15", "CCTV-15 音乐", "2027249001", "600001815", "fhd"),
        Channel("cctv16", "CCTV-16 奥林匹克", "2027249101", "600098637", "fhd"),
        Channel("cctv164k", "CCTV-16 4K", "2027249301", "600099502", "fhd"),
        Channel("cctv17", "CCTV-17 农业农村", "2027249401", "600001810", "fhd"),
        Channel("cctv4k", "CCTV-4K 超高清", "2029810301", "600002264", "fhd"),
        Channel("cctv8k", "CCTV-8K 超高清", "2026774101", "600156816", "fhd"),
        Channel("cgtn", "CGTN", "2024181701", "600014550", "fhd"),
        Channel("cgtnfr", "CGTN 法语", "2024181801", "600084704", "fhd"),
        Channel("cgtnru", "CGTN 俄语", "2024181901", "600084758", "fhd"),
        Channel("cgtnar", "CGTN 阿拉伯语", "2024182001", "600084782", "fhd"),
        Channel("cgtnes", "CGTN 西班牙语", "2024182101", "600084744", "fhd"),
        Channel("cgtndoc", "CGTN 纪录", "2024182301", "600084781", "fhd"),
        Channel("cctvfyjc", "CCTV 风云剧场", "2025637102", "600099658", "shd"),
        Channel("cctvdyjc", "CCTV 第一剧场", "2026874202", "600099655", "shd"),
        Channel("cctvhjjc", "CCTV 怀旧剧场", "2026874302", "600099620", "shd"),
        Channel("bjws", "北京卫视", "2024052703", "600002309", "fhd"),
        Channel("jsws", "江苏卫视", "2024171103", "600002521", "fhd"),
        Channel("dfws", "东方卫视", "2024054503", "600002483", "fhd"),
        Channel("zjws", "浙江卫视", "2024054703", "600002520", "fhd"),
        Channel("hnws", "湖南卫视", "2024054803", "600002475", "fhd"),
        Channel("hbws", "湖北卫视", "2024171203", "600002508", "fhd"),
        Channel("gdws", "广东卫视", "2024060903", "600002485", "fhd"),
        Channel("gxws", "广西卫视", "2024060703", "600002509", "fhd"),
        Channel("hljws", "黑龙江卫视", "2029797003", "600002498", "fhd"),
        Channel("hainanws", "海南卫视", "2024055603", "600002506", "fhd"),
        Channel("cqws", "重庆卫视", "2024061103", "600002531", "fhd"),
        Channel("szws", "深圳卫视", "2024061303", "600002481", "fhd"),
        Channel("scws", "四川卫视", "2024061403", "600002516", "fhd"),
        Channel("henanws", "河南卫视", "2029797303", "600002525", "fhd"),
        Channel("dnws", "东南卫视", "2024061503", "600002484", "fhd"),
        Channel("gzws", "贵州卫视", "2024061603", "600002490", "fhd"),
        Channel("jxws", "江西卫视", "2024061703", "600002503", "fhd"),
        Channel("lnws", "辽宁卫视", "2024171303", "600002505", "fhd"),
        Channel("ahws", "安徽卫视", "2024171403", "600002532", "fhd"),
        Channel("hebws", "河北卫视", "2024171503", "600002493", "fhd"),
        Channel("sdws", "山东卫视", "2029787903", "600002513", "fhd"),
        Channel("tjws", "天津卫视", "2019927003", "600152137", "fhd"),
        Channel("jlws", "吉林卫视", "2025561503", "600190405", "fhd"),
        Channel("saxws", "陕西卫视", "2029795103", "600190400", "fhd"),
        Channel("nxws", "宁夏卫视", "2025608503", "600190737", "fhd"),
        Channel("nmgws", "内蒙古卫视", "2025561203", "600190401", "fhd"),
        Channel("ynws", "云南卫视", "2025561303", "600190402", "fhd"),
        Channel("shanxiws", "山西卫视", "2025560803", "600190407", "fhd"),
        Channel("gsws", "甘肃卫视", "2025561703", "600190408", "fhd"),
        Channel("qhws", "青海卫视", "2025559103", "600190406", "fhd"),
        Channel("xizangws", "西藏卫视", "2025558003", "600190403", "fhd"),
        Channel("xjws", "新疆卫视", "2019927403", "600152138", "fhd"),
        Channel("cetv1", "CETV-1", "2022823801", "600171827", "fhd"),
        Channel("guoxue", "国学频道", "2029360403", "600213139", "fhd")
    )

    // tvg-id 显示名
    private val DISPLAY_NAMES = mapOf(
        "cctv1" to "CCTV1", "cctv2" to "CCTV2", "cctv3" to "CCTV3", "cctv4" to "CCTV4",
        "cctv5" to "CCTV5", "cctv5p" to "CCTV5+", "cctv6" to "CCTV6", "cctv7" to "CCTV7",
        "cctv8" to "CCTV8", "cctv9" to "CCTV9", "cctv10" to "CCTV10", "cctv11" to "CCTV11",
        "cctv12" to "CCTV12", "cctv13" to "CCTV13", "cctv14" to "CCTV14", "cctv15" to "CCTV15",
        "cctv16" to "CCTV16", "cctv164k" to "CCTV16", "cctv17" to "CCTV17", "cctv4k" to "CCTV4K",
        "cctv8k" to "CCTV-8K", "cgtn" to "CGTN英语", "cgtnfr" to "CGTN法语", "cgtnru" to "CGTN俄语",
        "cgtnar" to "CGTN阿语", "cgtnes" to "CGTN西语", "cgtndoc" to "CGTN纪录",
        "cctvdyjc" to "CCTV第一剧场", "cctvfyjc" to "CCTV风云剧场", "cctvhjjc" to "CCTV怀旧剧场",
        "cetv1" to "CETV1", "bjws" to "北京卫视", "jsws" to "江苏卫视", "dfws" to "东方卫视",
        "zjws" to "浙江卫视", "hnws" to "湖南卫视", "hbws" to "湖北卫视", "gdws" to "广东卫视",
        "gxws" to "广西卫视", "hljws" to "黑龙江卫视", "hainanws" to "海南卫视", "cqws" to "重庆卫视",
        "szws" to "深圳卫视", "scws" to "四川卫视", "henanws" to "河南卫视", "dnws" to "东南卫视",
        "gzws" to "贵州卫视", "jxws" to "江西卫视", "lnws" to "辽宁卫视", "ahws" to "安徽卫视",
        "hebws" to "河北卫视", "sdws" to "山东卫视", "tjws" to "天津卫视", "jlws" to "吉林卫视",
        "saxws" to "陕西卫视", "nxws" to "宁夏卫视", "nmgws" to "内蒙古卫视", "ynws" to "云南卫视",
        "shanxiws" to "山西卫视", "qhws" to "青海卫视", "xizangws" to "西藏卫视", "xjws" to "新疆卫视",
        "gsws" to "甘肃卫视", "guoxue" to "国学"
    )
    // 拼音别名 → 频道 id
    private val ALIAS_IDS = mapOf(
        "anhuiws" to "ahws", "beijingws" to "bjws", "cctv16hd" to "cctv16", "cctv5plus" to "cctv5p",
        "cctvdiyijuchang" to "cctvdyjc", "cctvfengyunjuchang" to "cctvfyjc",
        "cctvhuaijiujuchang" to "cctvhjjc", "cgtnalaboyu" to "cgtnar", "cgtneyu" to "cgtnru",
        "cgtnfayu" to "cgtnfr", "cgtnwaiyujilu" to "cgtndoc", "cgtnxibanyayu" to "cgtnes",
        "chongqingws" to "cqws", "dongfangws" to "dfws", "fujiandongnanws" to "dnws",
        "guangdongws" to "gdws", "guangxiws" to "gxws", "guizhouws" to "gzws",
        "hebeiws" to "hebws", "heilongjiangws" to "hljws", "hubeiws" to "hbws", "hunanws" to "hnws",
        "jiangsuws" to "jsws", "jiangxiws" to "jxws", "jilinws" to "jlws", "liaoningws" to "lnws",
        "neimengguws" to "nmgws", "ningxiaws" to "nxws", "qinghaiws" to "qhws",
        "shandongws" to "sdws", "shannxiws" to "saxws", "shenzhenws" to "szws",
        "sichuanws" to "scws", "tianjinws" to "tjws", "xinjiangws" to "xjws",
        "yunnanws" to "ynws", "zhejiangws" to "zjws"
    )
    /**
     * Only ids in this set get catchup attributes in buildPlaylist; channels left out, such as
     * cctv11 or cctv4k, are listed without timeshift.
     */
    private val CATCHUP_IDS = setOf(
        "cctv1", "cctv2", "cctv3", "cctv4", "cctv5", "cctv5p", "cctv6", "cctv7", "cctv8",
        "cctv9", "cctv10", "cctv13", "cctv8k", "cgtn", "cgtnfr", "cgtnru", "cgtnar", "cgtnes",
        "cgtndoc", "cetv1", "guoxue", "bjws", "jsws", "dfws", "zjws", "hnws", "hbws", "gdws",
        "gxws", "hljws", "hainanws", "cqws", "szws", "scws", "henanws", "dnws", "gzws", "jxws",
        "lnws", "ahws", "hebws", "sdws", "tjws", "jlws", "saxws", "nxws", "nmgws", "ynws",
        "shanxiws", "qhws", "xizangws", "xjws", "gsws"
    )

    /**
     * Keyed copy of CHANNELS that keeps list order, because LinkedHashMap preserves insertion
     * order; if two channels shared an id, associateBy would keep the later one.
     */
    private val CHANNEL_BY_ID: LinkedHashMap<String, Channel> = CHANNELS.associateBy { it.id }.let { LinkedHashMap(it) }

    // 镜像回退顺序
    private val MIRROR_BASES = listOf(
        "https://fastly.jsdelivr.net/gh/example-user/live@main/tv/",
        "https://cdn.jsdelivr.net/gh/example-user/live@main/tv/",
        "https://gcore.jsdelivr.net/gh/example-user/live@main/tv/",
        "https://testingcf.jsdelivr.net/gh/example-user/live@main/tv/",
        "https://raw.githubusercontent.com/example-user/live/main/tv/"
    )

    // 特例覆盖: 上游名
    private val OVERRIDE_NAMES = mapOf("cctv8k" to "CCTV8K", "cctv164k" to "CCTV16")

    val M3U8_SESSIONS = java.util.concurrent.ConcurrentHashMap<String, Any>()

    // GatewayHandler 以 LocalGateway 之名读取的成员
    internal val startTime get() = startMillis
    /**
     * Each getter re-reads its backing field on every access and returns the object itself, so
     * callers see the same maps this object mutates, for example LAST_ERRORS entries written by
     * channelPlaylist.
     */
    internal val channels get() = CHANNELS
    internal val lastErrors get() = LAST_ERRORS
    internal val aliases get() = ALIAS_IDS
    internal val overrideNames get() = OVERRIDE_NAMES
    internal val displayNames get() = DISPLAY_NAMES
    internal val channelsById get() = CHANNEL_BY_ID
    /**
     * The system property is read on every access, so setting it takes effect without a restart;
     * values are split on commas with no trimming, so spaces after commas stay in the entries.
     */
    internal val logoMirrors get() = System.getProperty("xinghe.logo.mirrors")?.split(',') ?: MIRROR_BASES
    internal val catchupIds get() = CATCHUP_IDS
    /**
     * An XMLTV document with a root element and no programme entries.
     */
    internal val playbackXml get() = EMPTY_EPG_XML
    internal val playlistLock get() = LOCK
    /**
     * Because this set is empty, open is never expected to find a line and always throws.
     */
    internal val gatedIds = emptySet<String>()
    internal val gateFailures = java.util.concurrent.ConcurrentHashMap<String, Long>()
    internal val logoCache = java.util.concurrent.ConcurrentHashMap<String, Pair<ByteArray, Long>>()
    @Volatile internal var playlistCache = ""
    @Volatile internal var playlistTime = 0L
    @Volatile internal var fullPlaylistCache = ""
    @Volatile internal var fullPlaylistTime = 0L
    /**
     * Note the overloads: the one-argument buildPlaylist(host) gives the single-source list, while
     * the no-argument buildPlaylist here returns the merged list from buildMergedPlaylist.
     */
    internal fun allPlaylist(host: String) = buildPlaylist(host)
    internal fun buildPlaylist() = buildMergedPlaylist()
    internal fun parseTimeShift(query: String) = parseTimeRange(query)
    internal fun fetchChannel(id: String, ch: Channel) = channelPlaylist(id, ch)
    internal fun fallbackChannel(id: String, ch: Channel) = bkPlaylist(id, ch)
    internal fun relaySegment(url: String, range: String?) = fetchSegment(url, range)
    /** No gate line is known for any id (gatedIds is empty); the caller falls back to the JCE/bk paths. */
    internal fun open(id: String): HttpReply = throw IllegalStateException("no gate line for $id")
    /**
     * Each call builds a new GatewayHandler from this object, the handler name, its JVM descriptor
     * and an integer that differs per handler (3, 4, 5); start binds these three handlers to its
     * three servers.
     */
    internal fun handleMigu(r: ProxyRequest) = app.gateway.GatewayHandler(1, this, ProxyGate::class.java, "handleMigu", "handleMigu(Lapp/cctv/stream/ProxyRequest;)Ljava/lang/Object;", 0, 3).invoke(r)
    internal fun handleYsp(r: ProxyRequest) = app.gateway.GatewayHandler(1, this, ProxyGate::class.java, "handleYsp", "handleYsp(Lapp/cctv/stream/ProxyRequest;)Ljava/lang/Object;", 0, 4).invoke(r)
    internal fun handleMerge(r: ProxyRequest) = app.gateway.GatewayHandler(1, this, ProxyGate::class.java, "handleMerge", "handleMerge(Lapp/cctv/stream/ProxyRequest;)Ljava/lang/Object;", 0, 5).invoke(r)


    // ===================== 频道名规范化 =====================
    private val CCTV_PREFIX_REGEX = Regex("""(?i)^CCTV[\s\-–—]+(?=\S)""")
    /**
     * Removes the whitespace after a numbered token, so "CCTV1 X" becomes "CCTV1X"; \w is
     * ASCII-only here, so the group stops at the first non-ASCII character.
     */
    private val CCTV_NUMBER_REGEX = Regex("""(?i)(CCTV\d+[+\w]*)\s+""")
    /**
     * Collapses any run of two or more whitespace characters into one space.
     */
    private val MULTI_SPACE_REGEX = Regex("\\s{2,}")

    // 这几个频道的分片走 8767 本地代理, 其余直连
    private val FOUR_K_IDS = setOf("cctv4k", "cctv8k", "cctv164k")

    // ===================== JCE playlist 抓取拼接(核心) =====================
    private val PLAYLIST_STATE = java.util.concurrent.ConcurrentHashMap<String, PlaylistState>()
    /**
     * Each value is a two-element array, cast back without checks, so only bkPlaylist should write
     * entries in this shape.
     */
    private val BK_CACHE = java.util.concurrent.ConcurrentHashMap<String, Array<Any>>()  // chId→(text, expiry)
    /**
     * One monitor per channel id, created on first use and never removed, so concurrent bkPlaylist
     * calls for the same id refetch only once.
     */
    private val BK_LOCKS = java.util.concurrent.ConcurrentHashMap<String, Any>()
    /**
     * Holds the first-fetch failure message for each id, cut to 120 characters; nothing in this
     * object clears it after a later success.
     */
    private val LAST_ERRORS = java.util.concurrent.ConcurrentHashMap<String, String>()
    private val SEGMENT_STATE = java.util.concurrent.ConcurrentHashMap<String, Any>()

    /**
     * A valid but empty XMLTV document, served through playbackXml.
     */
    private const val EMPTY_EPG_XML = """<?xml version="1.0" encoding="UTF-8"?>
<tv generator-info-name="星河电视 XingHe TV" generator-info-url="https://github.com/example-dev/xinghe-tv">
</tv>
"""

    /**
     * Captured when the object is initialized, which is the first time it is used, and exposed as
     * startTime.
     */
    private val startMillis = System.currentTimeMillis()
    /**
     * Volatile so the unsynchronized check at the top of start sees a true value written by
     * another thread.
     */
    @Volatile private var started = false

    /**
     * Maps the few codes this gateway produces to reason phrases; any other code, such as 403 or
     * 500, also yields "OK".
     */
    fun statusText(code: Int): String = when (code) {
        200 -> "OK"; 302 -> "Found"; 400 -> "Bad Request"; 404 -> "Not Found"
        502 -> "Bad Gateway"; 503 -> "Service Unavailable"; else -> "OK"
    }

    /**
     * Returns a rewritten upstream playlist for a channel, cached for 3 seconds per id. It tries
     * up to two rounds of candidate URLs and keeps the first that answers 2xx with an #EXTM3U
     * body. It throws when no candidate works, so the caller must handle the failure.
     */
    fun bkPlaylist(id: String, ch: Channel): HttpReply {
        // 3 秒内重用已改写的 playlist
        val lock = BK_LOCKS.computeIfAbsent(id) { Any() }
        // Lock-free fast path: a fresh entry is served without taking the per-id monitor.
        val cached = BK_CACHE[id]
        // Index 1 holds the absolute expiry in milliseconds and index 0 holds the playlist text.
        if (cached != null && cached[1] as Long > System.currentTimeMillis()) {
            return HttpReply(200, cached[0] as String, "application/vnd.apple.mpegurl")
        }
        // Only one thread per id fetches; threads that were waiting find the fresh entry in the
        // re-check below and return it instead of fetching again.
        synchronized(lock) {
            // 再次检查, 等锁期间可能已被填充
            BK_CACHE[id]?.let {
                if (it[1] as Long > System.currentTimeMillis()) {
                    return HttpReply(200, it[0] as String, "application/vnd.apple.mpegurl")
                }
            }
            // 拉取上游 playlist, 最多两轮, 第二轮换用另一组地址
            var text = ""
            kotlin.run loop@{
                for (att in 1..2) {
                    // The boolean is true only in round two, which asks LiveUrlResolver for a
                    // different set of URLs.
                    val urls = LiveUrlResolver.fetchPlayUrls(ch.liveId, ch.columnId, att == 2, ch.quality)
                    for (mu in urls) {
                        try {
                            // fetchFollowingRedirects follows up to five redirects and returns the
                            // body, the final URL and the status code.
                            val (probeBody, finalUrl, code) = fetchFollowingRedirects(mu)
                            // A candidate with a non-2xx status, or a body without an #EXTM3U
                            // header, is skipped and the next URL is tried.
                            if (code !in 200..299 || !probeBody.contains("#EXTM3U")) continue
                            // Relative lines are resolved against the URL reached after redirects,
                            // not the starting URL.
                            val base = java.net.URL(finalUrl)
                            // 把变体 m3u8(非注释行)重写为本地 seg 代理
                            val rewritten = StringBuilder(probeBody.length + 1024)
                            // Lines are split on LF and a trailing CR is dropped, so CRLF
                            // playlists come out with plain LF endings.
                            for (raw in probeBody.split("\n")) {
                                val line = raw.trimEnd('\r')
                                val trimmed = line.trim()
                                // Blank lines and tags are copied unchanged, so only URI lines are
                                // rewritten.
                                if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                                    rewritten.append(line)
                                } else {
                                    // Any line starting with "http" (which includes https) is
                                    // treated as absolute; otherwise it is resolved, so base
                                    // a/b/index.m3u8 with line x.ts gives a/b/x.ts.
                                    val absolute = if (trimmed.startsWith("http")) trimmed else java.net.URL(base, trimmed).toString()
                                    // URL-safe Base64 without padding keeps the encoded URL free
                                    // of '+', '/' and '=', so it can be placed in the u query
                                    // parameter as is.
                                    val u = Base64.getUrlEncoder().withoutPadding().encodeToString(absolute.toByteArray(Charsets.UTF_8))
                                    rewritten.append("http://").append(LOCAL_MCTV).append("/seg?u=").append(u)
                                }
                                rewritten.append('\n')
                            }
                            text = rewritten.toString()
                            // Stops at the first candidate that worked; an exception thrown while
                            // rewriting is swallowed and the loop moves on to the next URL.
                            break
                        } catch (ignored: Exception) {}
                    }
                    // Skips round two once round one has produced a playlist.
                    if (text.contains("#EXTM3U")) break
                }
            }
            // Nothing is cached on failure, so the next request tries again.
            if (!text.contains("#EXTM3U")) throw RuntimeException("bk m3u8 获取失败")
            // The entry expires 3000 ms after it is written.
            BK_CACHE[id] = arrayOf(text, System.currentTimeMillis() + 3000)
            return HttpReply(200, text, "application/vnd.apple.mpegurl")
        }
    }

    /**
     * Serves a channel's live playlist from its PlaylistState. With no segments yet it fetches
     * synchronously and returns 503 on failure. With data older than 8 seconds it serves what it
     * has and starts a background refresh. Either way the output is built under the state lock
     * from the stored segments.
     */
    fun channelPlaylist(id: String, ch: Channel): HttpReply {
        // The state is created lazily, and the same instance is shared with fetchJceLive,
        // ensureFetched and startBackgroundFetch through PLAYLIST_STATE.
        val st = PLAYLIST_STATE.computeIfAbsent(id) { PlaylistState() }
        var empty = false
        var willRefresh = false
        // Both flags are read under the lock, but the fetch itself happens outside it so the lock
        // is not held during network I/O.
        synchronized(st.lock) {
            empty = st.order.isEmpty()
            // Refresh is due once more than 8000 ms have passed since the last successful merge;
            // for example, data updated 9 s ago triggers a refresh.
            willRefresh = !empty && System.currentTimeMillis() - st.updatedMillis > 8000
        }
        if (empty) {
            // Blocks the request until the first fetch finishes, or waits up to 20 s if another
            // thread is already fetching.
            try { ensureFetched(id, ch) } catch (e: Exception) {
                // 首次抓取失败: 缓存错误, 返回 503
                LAST_ERRORS[id] = e.message.toString().take(120)
                // Only this first-fetch path records errors; failures in a background refresh are
                // dropped silently.
                println("[星河][错误] [$id] JCE 直播启动失败: ${e.message}")
                // The 503 body includes the channel's display name so players can show it.
                return HttpReply(503, "频道 ${ch.name} 暂无数据, 请稍后重试\n")
            }
        } else if (willRefresh) {
            // Returns at once: this request is answered from the current segments, and the
            // refreshed ones appear on a later request.
            startBackgroundFetch(id, ch)
        }
        // 仅 FOUR_K_IDS 中的频道分片走 8767 本地代理, 其余直连
        val useProxy = id in FOUR_K_IDS

        // M3U8 格式化
        synchronized(st.lock) {
            // Keys in order without an entry in byName are dropped, so the output follows
            // insertion order.
            var items = st.order.mapNotNull { st.byName[it] }
            // Reached when the state is still empty, for example when another thread's fetch timed
            // out during ensureFetched.
            if (items.isEmpty()) {
                return HttpReply(503, "频道 ${ch.name} 暂无数据, 请稍后重试\n")
            }
            // 分片足够时不输出最新一段
            if (items.size >= 4) items = items.dropLast(1)
            // Measured after the newest segment is dropped, so the target duration covers only
            // segments actually listed.
            val maxDuration = items.maxOf { it.duration }
            // Target duration is the longest served segment, at least 6, rounded to the nearest
            // whole number. For example, 4.0 and 5.5 give 6, 10.4 gives 10 and 10.6 gives 11.
            val target = Math.round(maxOf(6.0, maxDuration)).toInt()
            // With 25 seeded segments, the playlist lists 24, because the newest is withheld once
            // there are at least four.
            return HttpReply(200, buildString {
                append("#EXTM3U\n#EXT-X-VERSION:3\n")
                append("#EXT-X-TARGETDURATION:$target\n")
                // The media sequence comes from the first listed item's timestamp field, so
                // clients can line up successive playlists.
                append("#EXT-X-MEDIA-SEQUENCE:${items.first().timestamp}\n")
                for (s in items) {
                    if (s.programDateTime.isNotEmpty()) {
                        append("#EXT-X-PROGRAM-DATE-TIME:${s.programDateTime}\n")
                    }
                    // Locale.US keeps a dot as the decimal separator whatever the default locale;
                    // a duration of 6.0 prints as 6.000.
                    append("#EXTINF:${String.format(java.util.Locale.US, "%.3f", s.duration)},\n")
                    // When the proxy is used, the same Base64 /seg?u= encoding as bkPlaylist is
                    // applied to each item's description.
                    if (useProxy) {
                        val u = Base64.getUrlEncoder().withoutPadding().encodeToString(s.description.toByteArray(Charsets.UTF_8))
                        append("http://").append(LOCAL_MCTV).append("/seg?u=").append(u)
                    } else {
                        append(s.description)
                    }
                    append('\n')
                }
            }, "application/vnd.apple.mpegurl")
        }
    }

    /**
     * Downloads the upstream playlist for the last five minutes and merges its segments into the
     * channel's PlaylistState. The first call seeds the 25 newest segments; later calls append
     * only unseen ones and keep a window of 120. It throws on a non-2xx status or an empty segment
     * list, leaving the state unchanged.
     */
    internal fun fetchJceLive(id: String, ch: Channel) {
        // 拉取最近 5 分钟的 playlist, 增量拼接分片
        val now = System.currentTimeMillis() / 1000
        // The window passed to PlaylistFetcher is 300 seconds long.
        val url = PlaylistFetcher.fetchPlaylistUrl(now - 300, now, ch.columnId, ch.liveId, ch.quality)
        // Uses a 10 s connect timeout and a 20 s read timeout.
        val conn = (java.net.URL(url).openConnection() as java.net.HttpURLConnection).apply {
            connectTimeout = 10000; readTimeout = 20000
            setRequestProperty("User-Agent", "Lavf/60.3.100")
        }
        // The connection is disconnected in finally, whether reading succeeds or throws.
        val (code, text, finalUrl) = try {
            val code = conn.responseCode
            // For non-2xx responses the error body is read, if there is one; the status check
            // comes after so the connection is always closed first.
            val text = (if (code in 200..299) conn.inputStream else conn.errorStream)?.bufferedReader()?.use { it.readText() } ?: ""
            Triple(code, text, conn.url.toString())
        } finally {
            conn.disconnect()
        }
        // An upstream error becomes an exception so that the callers (ensureFetched or the
        // background thread) decide what to do.
        if (code < 200 || code >= 300) throw RuntimeException("jce m3u8 http $code")

        // The base is the final URL after any redirects, so relative segment paths resolve against
        // it.
        val base = java.net.URL(finalUrl)
        val programs = mutableListOf<Triple<Double, String, String>>()
        // dur carries over from one EXTINF tag to the next URI, and a URI with no EXTINF of its
        // own reuses the previous value. effDt is cleared after each URI, so a date tag applies
        // only to the segment that follows it.
        var dur = 6.0; var effDt = ""
        for (raw in text.split("\n")) {
            val ln = raw.trim()
            when {
                ln.startsWith("#EXTINF:") -> {
                    // 时长无法解析时回到默认 6 秒
                    dur = ln.substring(8).substringBefore(',').trim().toDoubleOrNull() ?: 6.0
                }
                // 25 is the length of "#EXT-X-PROGRAM-DATE-TIME:", so effDt keeps only the
                // timestamp text.
                ln.startsWith("#EXT-X-PROGRAM-DATE-TIME:") -> {
                    effDt = ln.substring(25)
                }
                // Other tags and blank lines are ignored.
                ln.isEmpty() || ln.startsWith("#") -> {}
                else -> {
                    // Same rule as in bkPlaylist: lines starting with "http" are used as they are,
                    // and others are resolved against base.
                    val absolute = if (ln.startsWith("http")) ln else java.net.URL(base, ln).toString()
                    programs.add(Triple(dur, effDt, absolute))
                    effDt = ""
                }
            }
        }
        // An upstream playlist with tags but no segment URIs counts as a failure.
        if (programs.isEmpty()) throw RuntimeException("empty playlist")

        // The state is created here too, in case this runs before channelPlaylist created it.
        val st = PLAYLIST_STATE.computeIfAbsent(id) { PlaylistState() }
        synchronized(st.lock) {
            // The branch depends on whether the state already has segments, not on whether this is
            // the first call.
            if (st.order.isNotEmpty()) {
                // 跳过已见过的, 增量追加
                for ((duration, dt, segmentUrl) in programs) {
                    // Dates are compared as strings, which matches time order only when all
                    // timestamps share one format and offset; for example, a segment stamped
                    // 10:00:06 is skipped when lastBegin is already 10:00:06.
                    if (dt.isNotEmpty() && st.lastBegin.isNotEmpty() && dt <= st.lastBegin) continue
                    // The date-time is the key when present and the segment URL otherwise, so
                    // segments without dates are deduplicated by URL.
                    val key = dt.ifEmpty { segmentUrl }
                    // Checking recent as well as byName rejects segments that have already left
                    // the 120-entry window, so they are not added back.
                    if (key in st.byName || key in st.recent) continue
                    st.recent.addLast(key)
                    // recent is capped at 400 keys here, dropping the oldest.
                    if (st.recent.size > 400) st.recent.removeFirst()
                    // seq only increases, so every added segment gets a larger number than all
                    // earlier ones.
                    st.seq++
                    st.byName[key] = ProgramTime(st.seq, duration, dt, segmentUrl)
                    // New keys go to the end of order, so order runs from oldest to newest.
                    st.order.addLast(key)
                    // lastBegin moves forward only when a segment carries a date.
                    if (dt.isNotEmpty()) st.lastBegin = dt
                }
                // Keeps at most 120 segments, removing the oldest from both order and byName so
                // the two stay in step.
                while (st.order.size > 120) st.byName.remove(st.order.removeFirst())
            } else {
                // 首次: 记 recent 全部, 灌入最后 25 段
                for ((_, dt, segmentUrl) in programs) st.recent.addLast(dt.ifEmpty { segmentUrl })
                // Seeds only the 25 newest segments, while every key from the fetch was already
                // put into recent just above, so older segments in this fetch are not added later.
                for ((duration, dt, segmentUrl) in programs.takeLast(25)) {
                    st.seq++
                    st.byName[dt.ifEmpty { segmentUrl }] = ProgramTime(st.seq, duration, dt, segmentUrl)
                    st.order.addLast(dt.ifEmpty { segmentUrl })
                    if (dt.isNotEmpty()) st.lastBegin = dt
                }
            }
            // updatedMillis is what channelPlaylist compares against its 8000 ms refresh limit.
            st.updatedMillis = System.currentTimeMillis()
        }
    }

    // 后台刷新: 同一频道同时只跑一个
    private fun startBackgroundFetch(id: String, ch: Channel) {
        // Uses the same state instance as channelPlaylist, so the loading flag is shared with
        // ensureFetched.
        val st = PLAYLIST_STATE.computeIfAbsent(id) { PlaylistState() }
        // The check and the set happen under one lock, so at most one background fetch per channel
        // runs at a time.
        synchronized(st.lock) { if (st.loading) return; st.loading = true }
        // Errors are dropped and loading is cleared in finally, but no notifyAll is sent, so an
        // ensureFetched caller waiting for this thread wakes on its 300 ms wait timeout instead.
        Thread({ try { fetchJceLive(id, ch) } catch (ignored: Exception) {} finally { synchronized(st.lock) { st.loading = false } } }, "jce-live-$id").start()
    }

    /**
     * Fetches synchronously, first waiting up to 20 s for a fetch already in progress. It returns
     * early if that fetch produced segments. Otherwise it fetches itself and lets any exception
     * from fetchJceLive reach the caller.
     */
    private fun ensureFetched(id: String, ch: Channel) {
        val st = PLAYLIST_STATE.computeIfAbsent(id) { PlaylistState() }
        // Waiting is done inside the monitor with wait, which releases the lock so the running
        // fetch can clear loading.
        synchronized(st.lock) {
            if (st.loading) {
                // 等待进行中的抓取完成(最多 20 秒)
                val deadline = System.currentTimeMillis() + 20000
                // Comparing the difference with zero, rather than comparing the two times
                // directly, keeps the deadline test correct even if the millisecond value wraps
                // around.
                while (st.loading && System.currentTimeMillis() - deadline < 0) {
                    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                    (st.lock as java.lang.Object).wait(300)
                }
                // If the other fetch left the state empty, or the wait timed out, this thread goes
                // on to fetch itself.
                if (st.order.isNotEmpty()) return
            }
            // Set before the fetch so that startBackgroundFetch and other ensureFetched callers
            // see a fetch in progress.
            st.loading = true
        }
        try {
            // Runs outside the monitor, because fetchJceLive takes the same lock to merge its
            // results.
            fetchJceLive(id, ch)
        } finally {
            // notifyAll wakes every thread waiting in the loop above, so they see loading as false
            // without waiting out their 300 ms.
            synchronized(st.lock) { st.loading = false; @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN") (st.lock as java.lang.Object).notifyAll() }
        }
    }

    // ===================== 回放参数解析 + 格式化 =====================
    @JvmStatic fun normalizeName(raw: String): String {
        // The ideographic space becomes an ordinary space before trimming, so the regexes only
        // have to handle normal whitespace.
        val s = raw.replace("\u3000", " ").trim()
        // The three steps in turn: strip separators after the prefix, remove spaces after the
        // number, collapse leftover runs of spaces. For example "CCTV - 5+ Sports" becomes "CCTV5+
        // Sports" and then "CCTV5+Sports".
        return s.replace(CCTV_PREFIX_REGEX, "CCTV")
            .replace(CCTV_NUMBER_REGEX, "$1")
            .replace(MULTI_SPACE_REGEX, " ")
            .trim().ifEmpty { raw.trim() }
    }

    /**
     * Reads timeshift parameters from a raw query string and returns a begin and end in epoch
     * seconds, or null if no begin can be parsed.
     */
    private fun parseTimeRange(query: String): Pair<Long, Long>? {
        // 解析 playseek / start / begin / end 参数, 缺结束时间时取开始后 300 秒
        if (query.isEmpty()) return null
        // Keys and values are URL-decoded, and a later duplicate key overwrites an earlier one.
        val params = HashMap<String, String>()
        for (pair in query.split("&")) {
            val i = pair.indexOf('=')
            // Pairs with no '=' or an empty key (i is 0 or less) are ignored.
            if (i > 0) params[java.net.URLDecoder.decode(pair.substring(0, i), "UTF-8")] =
                java.net.URLDecoder.decode(pair.substring(i + 1), "UTF-8")
        }
        var begin: Long? = null; var end: Long? = null
        params["playseek"]?.let {
            // A dash splits begin and end only once; for example "20250101120000-20250101130000"
            // gives two 14-digit times.
            if ("-" in it) { val parts = it.split("-", limit = 2); begin = parseTime(parts[0]); end = parseTime(parts[1]) }
            else begin = parseTime(it)
        }
        // start is tried only when playseek gave no begin; end is read in the same step.
        if (begin == null) { params["start"]?.let { begin = parseTime(it) }; params["end"]?.let { end = parseTime(it) } }
        // begin is the last fallback and pairs with the same end parameter.
        if (begin == null) { params["begin"]?.let { begin = parseTime(it) }; params["end"]?.let { end = parseTime(it) } }
        // With no parsable end, the range is 300 seconds, so begin 1000 gives the pair 1000 and
        // 1300.
        if (begin != null) return Pair(begin!!, end ?: (begin!! + 300))
        return null
    }

    // 多格式时间解析(秒), 无时区信息时按 GMT+8
    internal fun parseTime(raw: String?): Long? {
        // Null, empty or all-whitespace input returns null without trying any format.
        if (raw == null) return null
        val s = raw.trim()
        if (s.isEmpty()) return null
        // 先按 ISO 格式尝试
        if ('T' in s || ("-" in s && ":" in s)) {
            // Any failure in this ISO attempt is swallowed, and the digits-only fallback below is
            // tried instead.
            try {
                // Fractional seconds are dropped, so "12:00:00.500" parses as "12:00:00".
                val cleaned = s.replace(Regex("\\.\\d+"), "")
                // A trailing Z or z marks UTC and is removed before the offset check.
                val hasSign = cleaned.endsWith("Z") || cleaned.endsWith("z")
                var s2 = if (hasSign) cleaned.dropLast(1) else cleaned
                // 带时区: "2025-01-01T12:00:00+08:00" 或 "...-08:00"
                val tzRegex = Regex("([+-])(\\d{2}):?(\\d{2})$")
                // Matches a trailing +HH:MM, -HH:MM or the same without the colon, such as +0800.
                val tz = tzRegex.find(s2)
                // The pattern needs a literal T, so "2025-01-01 12:00:00" fails here and is
                // handled by the digits fallback, which reads 20250101120000 as GMT+8.
                val fmt = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                // A Z suffix takes precedence, so the offset regex result is not used for that
                // input.
                if (hasSign) {
                    fmt.timeZone = java.util.TimeZone.getTimeZone("GMT")
                } else if (tz != null) {
                    val sign = if (tz.groupValues[1] == "-") -1 else 1
                    // The offset is turned into signed minutes; for example "+05:30" gives 330 and
                    // the zone "GMT+05:30", and "-08:00" gives -480 and "GMT-08:00".
                    val offMin = sign * (tz.groupValues[2].toInt() * 60 + tz.groupValues[3].toInt())
                    fmt.timeZone = java.util.TimeZone.getTimeZone(String.format(Locale.US, "GMT%s%02d:%02d",
                        if (offMin >= 0) "+" else "-", Math.abs(offMin) / 60, Math.abs(offMin) % 60))
                    // The offset text is cut off so the plain date-time pattern can parse what
                    // remains.
                    s2 = s2.substring(0, tz.range.first)
                } else {
                    // With no zone given, the time is taken as GMT+8.
                    fmt.timeZone = java.util.TimeZone.getTimeZone("GMT+8")
                }
                // The result is converted from milliseconds to epoch seconds.
                fmt.parse(s2)?.let { return it.time / 1000 }
            } catch (ignored: Exception) {}
        }
        // 回退: 只取数字, 按长度判断格式
        val utc = s.endsWith("Z", true)
        // Fractions are removed first so their digits do not change the length-based choice of
        // format.
        val cleaned = s.replace(Regex("\\.\\d+"), "")
        // Every non-digit is dropped, so "2025/01/01 12:00" becomes the 12 digits 202501011200.
        val digits = cleaned.filter { it.isDigit() }
        if (digits.isEmpty()) return null
        return try {
            when {
                // Exactly 10 digits are taken as epoch seconds, for example 1735689600.
                digits.length == 10 -> digits.toLong() // 秒
                // Exactly 13 digits are taken as epoch milliseconds and divided down to seconds.
                digits.length == 13 -> digits.toLong() / 1000 // 毫秒
                // 14 or more digits: only the first 14 are parsed as yyyyMMddHHmmss.
                digits.length >= 14 -> {
                    val fmt = java.text.SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
                    fmt.timeZone = if (utc) java.util.TimeZone.getTimeZone("GMT") else java.util.TimeZone.getTimeZone("GMT+8")
                    val d = digits.substring(0, 14)
                    fmt.parse(d)?.let { it.time / 1000 }
                }
                // 12 digits are parsed as yyyyMMddHHmm; lengths such as 8 or 11 fall to else and
                // give null.
                digits.length == 12 -> {
                    val fmt = java.text.SimpleDateFormat("yyyyMMddHHmm", Locale.US)
                    fmt.timeZone = if (utc) java.util.TimeZone.getTimeZone("GMT") else java.util.TimeZone.getTimeZone("GMT+8")
                    fmt.parse(digits)?.let { it.time / 1000 }
                }
                else -> null
            }
        } catch (ignored: Exception) { null }
    }

    // ===================== 分片代理 =====================
    // 透传原始 Range; 上游返回 403 时不带会话请求头重试一次
    internal fun fetchSegment(url: String, rangeHeader: String?): StreamResponse {
        // withSessionHeaders only controls whether session headers are added; Range is sent in both
        // attempts. On 403 the first connection is closed before retrying without session headers.
        var result = openSegmentConnection(url, rangeHeader, withSessionHeaders = true)
        // Only a 403 on the first attempt triggers the retry; other error codes are passed on to
        // extractStream unchanged.
        if (result.first == 403) {
            // The first connection is closed before the retry, and any error while closing it is
            // ignored.
            try { result.third?.disconnect() } catch (ignored: Throwable) {}
            result = openSegmentConnection(url, rangeHeader, withSessionHeaders = false)
        }
        // Works from the status code and the connection alone, because the middle element of the
        // triple is always null.
        return extractStream(result.first, result.third)
    }

    /**
     * Wraps an open connection as a StreamResponse. It reads the body stream for 2xx and the error
     * stream otherwise, and throws (after disconnecting) when there is no stream at all.
     */
    private fun extractStream(code: Int, conn: java.net.HttpURLConnection?): StreamResponse {
        // A null connection is turned into an exception that carries the status code.
        conn ?: throw RuntimeException("seg http $code")
        val stream = if (code in 200..299) conn.inputStream else conn.errorStream
        if (stream == null) { conn.disconnect(); throw RuntimeException("seg http $code") }
        val headers = HashMap<String, String>()
        // Only Content-Range and Accept-Ranges are passed on, which is what a client needs for
        // ranged playback.
        for (h in listOf("Content-Range", "Accept-Ranges")) conn.getHeaderField(h)?.let { headers[h] = it }
        // HttpURLConnection reports -1 here when the length is unknown.
        val len = conn.contentLengthLong
        // The final lambda disconnects the connection, so whoever closes the response releases it.
        return StreamResponse(code, conn.contentType ?: "video/mp2t", len, headers, stream) { conn.disconnect() }
    }

    /**
     * Opens a segment request and returns the status, always null in the middle slot, and the live
     * connection. On success the caller owns the connection; on an exception it has already been
     * disconnected.
     */
    private fun openSegmentConnection(url: String, rangeHeader: String?, withSessionHeaders: Boolean): Triple<Int, String?, java.net.HttpURLConnection?> {
        val conn = (java.net.URL(url).openConnection() as java.net.HttpURLConnection).apply {
            connectTimeout = 10000; readTimeout = 30000
            // If the URL has no usable host, the empty string matches none of the host patterns,
            // so the request is sent as non-JCE.
            val host = try { java.net.URL(url).host } catch (ignored: Exception) { "" }
            // A host is treated as JCE when its lowercased name contains any of the listed
            // substrings.
            val isJce = host.lowercase(Locale.US).let { it.contains("bktlivecloud") || it.contains("bklivecloud") || it.contains("liveali") || it.contains("liveten") || it.contains("tlivecloud") }
            // JCE hosts get a different User-Agent from all other hosts.
            setRequestProperty("User-Agent", if (isJce) "cctv_app_tv" else "Lavf/60.3.100")
            if (isJce && withSessionHeaders) {
                // 复用会话中该主机的请求头
                val sessionHdrs = CctvSessionManager.streamCache.values.firstOrNull { s -> s.token.equals(host, ignoreCase = true) }?.headers
                // Uses the header set of the first cached stream whose token equals the host,
                // ignoring case; Referer, User-Agent and blank values are skipped so the settings
                // above stay in effect.
                sessionHdrs?.forEach { (k, v) -> if (k != "Referer" && k != "User-Agent" && !v.isBlank()) setRequestProperty(k, v) }
            }
            // The client's Range header is passed through unchanged, so byte-range requests keep
            // working.
            if (!rangeHeader.isNullOrEmpty()) setRequestProperty("Range", rangeHeader)
        }
        try {
            // Reading responseCode is what actually sends the request, so connect and read
            // timeouts show up here as exceptions.
            val code = conn.responseCode
            return Triple(code, null, conn)
        } catch (e: Exception) {
            // The connection is closed before the exception is rethrown, so a failed attempt does
            // not leak it.
            conn.disconnect(); throw e
        }
    }

    /**
     * Drops a trailing CR from every line, so CRLF text becomes LF-only before the sources are
     * merged.
     */
    private fun joinLines(text: String): String = text.split("\n").joinToString("\n") { it.trimEnd('\r') }

    // ===================== HTTP 重定向跟踪 =====================
    private fun fetchFollowingRedirects(startUrl: String): Triple<String, String, Int> {
        // Each hop replaces url, so later relative Location values resolve against the latest URL.
        var url = startUrl
        // At most five requests are made; a chain that needs a sixth ends in the exception below.
        for (hop in 0 until 5) {
            val conn = (java.net.URL(url).openConnection() as java.net.HttpURLConnection).apply {
                // Automatic redirects are off so that each hop can be resolved and counted here.
                connectTimeout = 10000; readTimeout = 15000; instanceFollowRedirects = false
                setRequestProperty("User-Agent", "cctv_app_tv")
            }
            try {
                val code = conn.responseCode
                val loc = conn.getHeaderField("Location")
                // A 3xx response without a Location header is returned as the final response, not
                // followed.
                if (code in 300..399 && !loc.isNullOrEmpty()) {
                    // A relative Location is resolved against the current URL, for example a/b/x
                    // with Location ../y gives a/y.
                    url = if (loc.startsWith("http")) loc
                    else java.net.URL(java.net.URL(url), loc).toString()
                    continue
                }
                val text = (if (code in 200..299) conn.inputStream else conn.errorStream)?.bufferedReader()?.use { it.readText() } ?: ""
                // The order of the triple is body, final URL, code, which is what bkPlaylist
                // destructures.
                return Triple(text, conn.url.toString(), code)
            } finally { conn.disconnect() }
        }
        // Thrown when all five hops were redirects.
        throw RuntimeException("重定向次数过多")
    }

    // ===================== M3U 生成 =====================
    private const val LOCAL_MCTV = "127.0.0.1:8767"

    /**
     * id is a host and port placed in front of each channel and logo path, not a channel id.
     * Channels come out in CHANNELS order, each as an EXTINF line followed by its stream URL.
     */
    fun buildPlaylist(id: String): String {
        val sb = mutableListOf<String>()
        // Header lines are collected in a list and joined with LF at the end.
        sb.add("#EXTM3U url-tvg=\"https://epg.example/t.xml.gz,https://epg.pw/xmltv/epg_CN.xml.gz\" x-tvg-url=\"https://epg.example/t.xml.gz\"")
        sb.add("#EXT-X-APTV-PREVIEW: FALSE")
        sb.add("#EXT-X-APTV-LATENCY: FALSE")
        sb.add("#EXT-X-APTV-LOGO: FALSE")
        for (ch in CHANNELS) {
            // Channels without a display name use the uppercased id, for example "abc" becomes
            // "ABC".
            val name = DISPLAY_NAMES[ch.id] ?: ch.id.uppercase(Locale.US)
            val safe = ch.id
            // An id is replaced only when it is itself an alias key; otherwise its lowercase form
            // is used.
            val resolved = ALIAS_IDS[safe.lowercase(Locale.ROOT)] ?: safe.lowercase(Locale.ROOT)
            // Ids starting with either of the two prefixes go into the first group, and all others
            // into the second.
            val cat = when { resolved.startsWith("cctv") || resolved.startsWith("cgtn") -> "央视"
                else -> "卫视"
            }
            // Logos are requested from the same host the playlist was built for.
            val logoUrl = "http://${id}/logo/${safe}.png"
            // The escaped dollar signs put the literal ${(b)...} and ${(e)...} placeholders into
            // the output for the player to fill in, producing playseek values that parseTimeRange
            // splits on the dash.
            val catchup = if (safe in CATCHUP_IDS) " catchup=\"append\" catchup-days=\"7\" catchup-source=\"?playseek=\${(b)yyyyMMddHHmmss}-\${(e)yyyyMMddHHmmss}\"" else ""
            sb.add("#EXTINF:-1 tvg-id=\"${name}\" tvg-name=\"${ch.name}\" tvg-logo=\"${logoUrl}\" group-title=\"${cat}\"${catchup},${ch.name}")
            // Stream URLs use the same host and end in .m3u8, which matches the path the playlist
            // handler serves.
            sb.add("http://${id}/${safe}.m3u8")
        }
        // The list ends with a newline, so appending more text starts on a fresh line.
        return sb.joinToString("\n") + "\n"
    }

    /**
     * Concatenates the local channel list, an optional list from LiveStreamProxy and the
     * ChannelManager list under one header. Each source's own header line is removed, and CRLF is
     * normalized first.
     */
    internal fun buildMergedPlaylist(): String {
        // The local section uses LOCAL_MCTV as its host, so its stream URLs point at the local
        // segment server.
        val cctv = joinLines(buildPlaylist(LOCAL_MCTV))
        // The ChannelManager list is requested with the port the handleMigu server listens on in
        // start.
        var miguStr = joinLines(ChannelManager.buildM3uPlaylist("http://127.0.0.1:1234"))
        val lines = mutableListOf<String>()
        // A single header replaces those of the sources, so the output has one #EXTM3U line.
        lines.add("#EXTM3U x-tvg-url=\"https://epg.example/t.xml.gz\"")
        // 去掉各来源自带的 #EXTM3U 头行
        lines.add((if (cctv.startsWith("#EXTM3U")) cctv.substringAfter('\n', cctv) else cctv).trimEnd('\n'))
        // 附加来源, 失败时忽略
        val yzChannels = try { LiveStreamProxy.buildPlaylist() } catch (e: Throwable) { emptyList() }
        // Any Throwable from this source gives an empty list above, so this section is simply left
        // out.
        if (yzChannels.isNotEmpty()) lines.add(yzChannels.joinToString("\n"))
        // substringAfter with the string itself as fallback means a header with no newline leaves
        // the text unchanged.
        if (miguStr.startsWith("#EXTM3U")) miguStr = miguStr.substringAfter('\n', miguStr)
        // The section is added only if it has at least one channel entry, so a list with just a
        // header is dropped.
        if (miguStr.contains("#EXTINF")) lines.add(miguStr.trimEnd('\n'))
        return lines.joinToString("\n") + "\n"
    }

    private var lastPlaylistHost = ""
    private var lastPlaylistBase = ""

    /**
     * Initializes shared services under cachePath and opens the three local servers. The started
     * flag is checked before and after taking the lock, so repeated or concurrent calls run the
     * setup only once.
     */
    internal fun start(cachePath: String) {
        // Fast exit without locking once setup has run, made visible across threads by @Volatile.
        if (started) return
        synchronized(this) {
            // Re-checked inside the lock in case another thread finished setup while this one
            // waited.
            if (started) return
            // The flag is set before any setup step runs, so an exception later in the block still
            // leaves it set.
            started = true
            // 初始化本地频道列表
            val localM3u = java.io.File(cachePath, "mishitong.txt").absolutePath
            // The local channel list file is kept in cachePath.
            ChannelManager.initLocal(localM3u)
            // 设备配置放同一目录
            val yspProfile = java.io.File(cachePath, "ysp_device.json").absolutePath
            // The path is set before the heartbeat thread starts, so that thread sees it.
            CctvSessionManager.profilePath = yspProfile
            // These threads are daemons, so they do not keep the JVM alive on shutdown.
            thread(isDaemon = true, name = "xg-ytp-heartbeat") { CctvSessionManager.runHeartbeat() }
            // Set before warmUp is started on its own thread below.
            LiveStreamProxy.storageDir = cachePath
            thread(isDaemon = true, name = "xg-zgst-warmup") { LiveStreamProxy.warmUp() }
            thread(isDaemon = true, name = "xg-migu-refresh") { ChannelManager.runRefreshLoop() }

            // The three servers are started in order; the two other servers follow the same
            // pattern.
            HttpServer(1234, "咪咕", { handleMigu(it) }, 15).start()
            HttpServer(8767, "央视频", { handleYsp(it) }, 15).start()
            HttpServer(8768, "合并订阅", { handleMerge(it) }, 15).start()
            // Logged once, after all three servers have been started.
            println("[星河] 本地服务(Java 原生)就绪: 1234 咪咕 / 8767 央视频 / 8768 合并订阅")
        }
    }

}
