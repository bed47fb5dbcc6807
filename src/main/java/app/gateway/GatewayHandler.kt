/*
 * Dispatches one function-reference object on its kind value. Kinds 0 and 1 and the default branch
 * move directional focus between a host view and an embedded Android view. Kind 2 passes a
 * Throwable to a FailureSink, and kind 6 registers an end-of-apply listener. Kinds 3, 4 and 5
 * answer local HTTP gateway requests. Each branch casts the bound receiver to its own type, so an
 * instance built with the wrong receiver for its kind throws ClassCastException. The gateway
 * branches read and write static LocalGateway state such as caches, alias tables and failure
 * times, and only the kind 5 playlist cache is updated under a lock.
 */
package app.gateway

import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import app.async.FailureSink
import app.cctv.stream.CatchupUrls
import app.cctv.stream.ChannelManager
import app.cctv.stream.DirectChannels
import app.cctv.stream.LiveStreamProxy
import app.cctv.stream.LocalGateway
import app.cctv.stream.ProxyGate
import app.cctv.stream.ProxyRequest
import app.cctv.stream.RedirectResponse
import app.cctv.stream.StreamResponse
import app.cctv.stream.TextResponse
import app.focus.FocusRedirect
import app.focus.FocusUtils
import app.focus.MoveDirection
import app.graphics.RectConversions
import app.node.NodeUtils
import app.platform.HostView
import java.io.ByteArrayInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Base64
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.internal.FunctionReferenceImpl

/** 多个函数引用共用的分发类：按 [kind] 处理焦点移动、错误回调、监听器注册与本地网关请求。 */
class GatewayHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /** 本地网关请求：播放列表、诊断、台标、分片中转与频道跳转。 */
    private fun handleGatewayRequest(p1: Any?): Any? {
        // Routes by exact paths first and then by patterns. A branch runs only when every earlier
        // one did not return, so a new route placed above an existing one can shadow it.
        val request = p1 as ProxyRequest
        val gateway = boundReceiver as LocalGateway
        val path = request.path
        if (path == "/" || path == "/index.html") {
            return TextResponse(200, "", "text/plain; charset=utf-8")
        }
        val headers = request.headers
        if (path == "/all.m3u") {
            // A missing host header becomes an empty string, and the conditional below passes the
            // host through unchanged either way.
            val host = headers["host"] ?: ""
            val body = gateway.allPlaylist(if (host.length == 0) "" else host)
            return TextResponse(200, body, "application/vnd.apple.mpegurl")
        }
        if (path == "/health") {
            return TextResponse(200, "", "text/plain; charset=utf-8")
        }
        if (path == "/diag") {
            // Integer division gives whole seconds, so 125,999 ms of uptime reports 125.
            val uptime = (System.currentTimeMillis() - LocalGateway.startTime) / 1000
            val builder = StringBuilder("")
            builder.append("示例影音本地网关 (Java 原生) 诊断报告 (运行 " + uptime + "")
            builder.append("")
            builder.append("" + LiveStreamProxy.sessionCount + " 次 (持久复用, 过期自动重生成)\n")
            builder.append("")
            val channels = LocalGateway.channels
            builder.append("" + channels.size + "")
            for (channel in channels) {
                val id = channel.id
                // Direct channels take precedence over gated ids, so a channel in both sets is
                // reported as direct.
                val status = if (DirectChannels.channels.containsKey(id)) ""
                else if (LocalGateway.gatedIds.contains(id)) ""
                else ""
                // Filled by the catch block at the end of this method, truncated to 120
                // characters.
                val error = LocalGateway.lastErrors[id]
                val errorText = if (error != null) "" + error else ""
                builder.append(id + " (" + channel.name + "" + status + errorText + "\n")
            }
            return TextResponse(200, builder.toString(), "text/plain; charset=utf-8")
        }

        // The id may contain word characters and hyphens, so "/logo/ab-1.png" yields "ab-1". Any
        // other path falls through to the routes below.
        val logoMatch = Regex("^/logo/([\\w-]+)\\.png$").matchEntire(path)
        if (logoMatch != null) {
            val requested = logoMatch.groupValues[1]
            // The alias is resolved before the cache lookup, so all aliases of a channel share one
            // cache entry.
            val id = LocalGateway.aliases[requested] ?: requested
            var logo: ByteArray? = null
            // 台标：先查未过期缓存，否则逐个镜像下载（大于 100 字节才算有效，缓存一天）
            val cached = LocalGateway.logoCache[id]
            // The pair holds the image bytes and an expiry in epoch milliseconds. An expired entry
            // stays in the map until a later download overwrites it.
            if (cached != null && System.currentTimeMillis() < cached.second) {
                logo = cached.first
            } else {
                val key = LocalGateway.aliases[id] ?: id
                // Picks the first name found: override, display name, channel name after a pattern
                // replacement, and finally the key upper-cased, so "abc" becomes "ABC".
                val logoName = LocalGateway.overrideNames[key]
                    ?: LocalGateway.displayNames[key]
                    ?: LocalGateway.channelsById[key]?.name?.let { Pattern.compile("").matcher(it).replaceAll("") }
                    ?: key.uppercase(Locale.US)
                // Form-style URL encoding, so a space in the name becomes '+'.
                val fileName = URLEncoder.encode(logoName, "UTF-8") + ".png"
                for (mirror in LocalGateway.logoMirrors) {
                    // openConnection does not connect yet. A malformed mirror URL only skips that
                    // mirror.
                    val connection = try {
                        (URL(mirror + fileName).openConnection() as HttpURLConnection).apply {
                            connectTimeout = 6000
                            readTimeout = 8000
                            setRequestProperty("User-Agent", "Mozilla/5.0")
                        }
                    } catch (e: Exception) {
                        continue
                    }
                    try {
                        // Disconnects in finally even when responseCode throws. A non-200 status
                        // yields null rather than an error.
                        val data = try {
                            if (connection.responseCode != 200) null
                            else connection.inputStream.use { it.readBytes() }
                        } finally {
                            connection.disconnect()
                        }
                        // Bodies of 100 bytes or fewer are rejected. 86,400,000 ms is 24 hours of
                        // caching.
                        if (data != null && data.size > 100) {
                            LocalGateway.logoCache[id] = Pair(data, System.currentTimeMillis() + 86400000L)
                            logo = data
                            break
                        }
                    } catch (e: Exception) {
                        // 换下一个镜像
                    }
                }
            }
            // A failed lookup is not cached, so the next request tries every mirror again.
            return if (logo == null) {
                TextResponse(404, "no logo\n", "text/plain; charset=utf-8")
            } else {
                // The length is known, and the close callback is empty because the in-memory
                // stream holds nothing to release.
                StreamResponse(200, "image/png", logo.size.toLong(), emptyMap(), ByteArrayInputStream(logo)) {}
            }
        }

        if (path == "") {
            val encoded = request.param("")
                ?: return TextResponse(400, "missing u\n", "text/plain; charset=utf-8")
            val url = try {
                // Restores the Base64 padding stripped from URL-safe text. A length of 10 gives (4
                // - 2) % 4 = 2 '=' characters, and a multiple of 4 gives none.
                val bytes = Base64.getUrlDecoder().decode(encoded + "=".repeat((4 - encoded.length % 4) % 4))
                String(bytes, StandardCharsets.UTF_8)
            } catch (e: Exception) {
                return TextResponse(400, "", "text/plain; charset=utf-8")
            }
            // "http" also covers "https". Anything else is rejected with 400 before any request is
            // made.
            if (!url.startsWith("http")) {
                return TextResponse(400, "", "text/plain; charset=utf-8")
            }
            return try {
                // The client's Range header is forwarded, so partial segment requests keep
                // working. Any relay exception becomes a 502.
                LocalGateway.relaySegment(url, headers["range"])
            } catch (e: Exception) {
                val message = "" + e.message
                println("" + message)
                TextResponse(502, "segment relay failed\n", "text/plain; charset=utf-8")
            }
        }

        val channelMatch = Regex("").matchEntire(path)
        val query = request.query
        if (channelMatch != null) {
            // The first capture group names the channel. The time shift comes from the query and
            // may be null.
            val channelName = channelMatch.groupValues[1]
            return try {
                LiveStreamProxy.playChannel(channelName, LocalGateway.parseTimeShift(query))
            } catch (e: Exception) {
                val message = "" + channelName + "" + e.message
                println("" + message)
                // This two-argument TextResponse relies on the constructor's default content type.
                TextResponse(503, "频道暂无数据: " + e.message + "\n")
            }
        }

        if (path == "") {
            val source = request.param("")
                ?: return TextResponse(400, "missing s\n", "text/plain; charset=utf-8")
            return try {
                LiveStreamProxy.relaySource(source, headers["range"])
            } catch (e: Exception) {
                val message = "" + e.message
                println("" + message)
                TextResponse(502, "zgsrc relay failed\n", "text/plain; charset=utf-8")
            }
        }

        // Paths that no route matches end here with 404. The captured id is lower-cased with
        // Locale.US before the alias lookup, so upper-case forms resolve the same way.
        val routeMatch = Regex("").matchEntire(path)
            ?: return TextResponse(404, "not found\n", "text/plain; charset=utf-8")
        val lower = routeMatch.groupValues[1].lowercase(Locale.US)
        val id = LocalGateway.aliases[lower] ?: lower
        val channel = LocalGateway.channelsById[id]
            ?: return TextResponse(404, "", "text/plain; charset=utf-8")
        val timeShift = LocalGateway.parseTimeShift(query)
        // Catch-up redirects apply only to ids in catchupIds. If building the URL fails, the error
        // is logged and the request falls through to live playback.
        if (timeShift != null && LocalGateway.catchupIds.contains(id)) {
            try {
                val url = CatchupUrls.build(
                    timeShift.first, timeShift.second, channel.columnId, channel.liveId, channel.quality,
                )
                return RedirectResponse(url)
            } catch (e: Exception) {
                val message = "[" + id + "] 时移获取失败: " + e.message + ""
                println("" + message)
            }
        }
        return try {
            // Direct channels redirect, non-gated channels are fetched, and gated channels try
            // ProxyGate first, then a normal fetch, then the fallback.
            if (DirectChannels.channels.containsKey(id)) {
                RedirectResponse(DirectChannels.resolve(id))
            } else if (!LocalGateway.gatedIds.contains(id)) {
                LocalGateway.fetchChannel(id, channel)
            } else {
                val now = System.currentTimeMillis()
                val lastFailure = LocalGateway.gateFailures[id] ?: 0L
                // 网关线路失败后 60 秒内不再尝试
                if (now - lastFailure > 60000L) {
                    try {
                        return ProxyGate.open(id)
                    } catch (e: Exception) {
                        LocalGateway.gateFailures[id] = now
                        val message = "[" + id + "" + e.message + ""
                        println("" + message)
                    }
                }
                // A thrown fetch becomes null, so both an exception and a non-200 status lead to
                // fallbackChannel.
                val primary = try {
                    LocalGateway.fetchChannel(id, channel)
                } catch (e: Exception) {
                    val message = "[" + id + "" + e.message + ""
                    println("" + message)
                    null
                }
                if (primary != null && primary.status == 200) primary
                else LocalGateway.fallbackChannel(id, channel)
            }
        } catch (e: Exception) {
            // Records failures from the direct redirect, the non-gated fetch or the fallback for
            // the /diag report. A null message is stored as the text "null".
            LocalGateway.lastErrors[id] = e.message.toString().take(120)
            val message = "[" + id + "" + e.message
            println("" + message)
            TextResponse(503, "" + channel.name + " 暂无数据, 请稍后重试\n")
        }
    }

    /**
     * Every branch begins with unchecked casts of p1 and boundReceiver that match its kind.
     * Callers must pair the argument type with the kind value.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val direction = (p1 as MoveDirection).value
                val node = boundReceiver as FocusGroupNode
                val view = FocusGroupSupport.embeddedView(node)
                // Entering the embedded view: if it does not already hold focus, it is asked to
                // take focus using the host's focused rect. Success lets the move continue, and a
                // refusal cancels it.
                return if (!view.isFocused && !view.hasFocus()) {
                    val focusOwner = (NodeUtils.requireOwner(node) as HostView).focusOwner
                    val hostView = NodeUtils.requireOwner(node) as View
                    if (FocusUtils.requestInteropFocus(
                            view,
                            FocusUtils.toAndroidDirection(direction),
                            FocusGroupSupport.focusedRect(focusOwner, hostView, view),
                        )
                    ) FocusRedirect.Default else FocusRedirect.Cancel
                } else {
                    FocusRedirect.Default
                }
            }
            1 -> {
                val direction = (p1 as MoveDirection).value
                val node = boundReceiver as FocusGroupNode
                val view = FocusGroupSupport.embeddedView(node)
                // Leaving the embedded view only matters while it holds focus. Otherwise the move
                // proceeds normally.
                if (!view.hasFocus()) {
                    return FocusRedirect.Default
                }
                val focusOwner = (NodeUtils.requireOwner(node) as HostView).focusOwner
                val hostView = NodeUtils.requireOwner(node) as View
                if (view !is ViewGroup) {
                    // A plain View has no children to move between, so focus goes straight back to
                    // the host. check throws IllegalStateException if the host refuses.
                    check(hostView.requestFocus()) { "host view did not take focus" }
                    return FocusRedirect.Default
                }
                val focusedRect = FocusGroupSupport.focusedRect(focusOwner, hostView, view)
                // Directions with no Android equivalent search downward.
                val androidDirection = FocusUtils.toAndroidDirection(direction) ?: View.FOCUS_DOWN
                val finder = FocusFinder.getInstance()
                val focusedChild = node.focusedChild
                // Searches from the focused child when there is one, otherwise from the focused
                // rect. Casting hostView to ViewGroup throws if the host is not one.
                val next = if (focusedChild != null) {
                    finder.findNextFocus(hostView as ViewGroup, focusedChild, androidDirection)
                } else {
                    finder.findNextFocusFromRect(hostView as ViewGroup, focusedRect, androidDirection)
                }
                // 下一个焦点落在嵌入视图内时交给它，否则焦点回到宿主视图
                if (next != null && FocusGroupSupport.containsDescendant(view, next)) {
                    next.requestFocus(androidDirection, focusedRect)
                    // Cancel stops the outer focus system from moving focus away from the child
                    // that just took it.
                    return FocusRedirect.Cancel
                }
                check(hostView.requestFocus()) { "host view did not take focus" }
                return FocusRedirect.Default
            }
            2 -> {
                (boundReceiver as FailureSink).fail(p1 as Throwable)
                return Unit
            }
            3 -> {
                val request = p1 as ProxyRequest
                boundReceiver as LocalGateway
                val path = request.path
                // Any exception in this branch, including a bad Base64 argument or an upstream
                // failure, becomes a 502 carrying the exception message.
                try {
                    val headers = request.headers
                    if (path != "") {
                        if (path.startsWith("")) {
                            val host = headers["host"] ?: ""
                            val baseUrl = "" + (if (host.length != 0) host else "")
                            // The last path segment is the playlist index, so "/x/3" gives 3. With
                            // no '/' the whole path is used, and a non-number returns 404.
                            val index = path.substringAfterLast('/', path).toIntOrNull()
                                ?: return TextResponse(404, "", "text/plain; charset=utf-8")
                            // Indexes outside 0 until the playlist count return 404 instead of
                            // reaching ChannelManager.playlist.
                            if (index >= 0 && index < ChannelManager.playlists.size) {
                                val playlist = ChannelManager.playlist(index, baseUrl)
                                // A playlist string with the "REDIRECT::" marker becomes a
                                // redirect to the rest of the string.
                                if (playlist.startsWith("REDIRECT::")) {
                                    return RedirectResponse(playlist.removePrefix("REDIRECT::"))
                                }
                                return TextResponse(200, playlist, "application/vnd.apple.mpegurl")
                            }
                            return TextResponse(404, "", "text/plain; charset=utf-8")
                        }
                        val isListPath = when (path) {
                            "/interface.txt", "/", "", "/txt", "/playback.xml", "/main.m3u" -> true
                            else -> false
                        }
                        if (!isListPath) {
                            // 末段为纯数字时按编号跳转
                            val trimmed = path.trimEnd('/')
                            val id = trimmed.substringAfterLast('/', trimmed)
                            if (id.isNotEmpty() && id.all { Character.isDigit(it) }) {
                                val target = ChannelManager.resolveRedirect(id)
                                return if (target != null) RedirectResponse(target)
                                else TextResponse(200, "", "text/plain; charset=utf-8")
                            }
                            return TextResponse(200, "示例影音·咪咕本地服务", "text/plain; charset=utf-8")
                        }
                        val host = headers["host"] ?: ""
                        val baseUrl = "" + (if (host.length != 0) host else "")
                        // These three list paths differ only in body and content type. The m3u
                        // list is the default for the rest.
                        if (path == "/playback.xml") {
                            return TextResponse(200, LocalGateway.playbackXml, "text/xml; charset=utf-8")
                        }
                        if (path == "/txt") {
                            return TextResponse(200, ChannelManager.txtList(baseUrl))
                        }
                        val contentType = if (path == "") "audio/x-mpegurl; charset=utf-8" else "text/plain; charset=utf-8"
                        return TextResponse(200, ChannelManager.m3uList(baseUrl), contentType)
                    }
                    val encoded = request.param("")
                        ?: return TextResponse(400, "missing u", "text/plain; charset=utf-8")
                    // Same padding rule as the segment relay: length mod 4 decides how many '='
                    // are added.
                    val padded = encoded + "=".repeat((4 - encoded.length % 4) % 4)
                    val url = String(Base64.getUrlDecoder().decode(padded), StandardCharsets.UTF_8)
                    // Only Range is passed upstream, under its capitalized name.
                    val upstreamHeaders = HashMap<String, String>()
                    val range = headers["range"]
                    if (range != null) {
                        upstreamHeaders["Range"] = range
                    }
                    val upstream = ChannelManager.openUpstream(url, upstreamHeaders)
                    val responseHeaders = upstream.headers
                    // Missing upstream headers fall back to a generic binary type and an unknown
                    // length, and a length that does not parse is also treated as unknown.
                    val contentType = responseHeaders["content-type"] ?: "application/octet-stream"
                    val lengthText = responseHeaders["content-length"]
                    val length = if (lengthText != null) lengthText.toLongOrNull() else null
                    val extraHeaders = if (responseHeaders.containsKey("content-range")) {
                        mapOf("Content-Range" to responseHeaders["content-range"]!!)
                    } else {
                        emptyMap()
                    }
                    // The close callback releases the upstream body when the response ends.
                    return StreamResponse(upstream.code, contentType, length, extraHeaders, upstream.body) {
                        upstream.body.close()
                    }
                } catch (e: Exception) {
                    return TextResponse(502, "" + e.message)
                }
            }
            4 -> return handleGatewayRequest(p1)
            5 -> {
                val request = p1 as ProxyRequest
                boundReceiver as LocalGateway
                return when (request.path) {
                    "/index.m3u", "/all.m3u", "/" -> {
                        // 10 秒内复用上次列表；新列表不完整时 10 分钟内回退到上次完整列表
                        val playlist = synchronized(LocalGateway.playlistLock) {
                            val now = System.currentTimeMillis()
                            // The cache is reused for 10 seconds: a list built at t = 0 is served
                            // until t = 9,999 ms.
                            if (LocalGateway.playlistCache.length > 0 && now - LocalGateway.playlistTime < 10000L) {
                                LocalGateway.playlistCache
                            } else {
                                // A failed build yields an empty string. It has no "#EXTINF", so
                                // neither cache is touched.
                                var fresh = try {
                                    LocalGateway.buildPlaylist()
                                } catch (e: Exception) {
                                    ""
                                }
                                val hasEntries = fresh.contains("#EXTINF")
                                val complete = fresh.contains("")
                                if (hasEntries) {
                                    LocalGateway.playlistTime = now
                                    LocalGateway.playlistCache = fresh
                                }
                                if (hasEntries && complete) {
                                    LocalGateway.fullPlaylistTime = now
                                    LocalGateway.fullPlaylistCache = fresh
                                }
                                // An incomplete list is replaced by the last complete one if that
                                // is under 600,000 ms (10 minutes) old. Otherwise playlistCache is
                                // served, which is the new list when it had entries and the older
                                // list when the build failed, whatever its age.
                                if (hasEntries && !complete && LocalGateway.fullPlaylistCache.length > 0 &&
                                    now - LocalGateway.fullPlaylistTime < 600000L
                                ) {
                                    fresh = LocalGateway.fullPlaylistCache
                                } else {
                                    val cachedPlaylist = LocalGateway.playlistCache
                                    if (cachedPlaylist.length != 0) {
                                        fresh = cachedPlaylist
                                    }
                                }
                                fresh
                            }
                        }
                        // 503 only when no list has ever been built successfully.
                        if (playlist.length > 0) TextResponse(200, playlist, "audio/x-mpegurl; charset=utf-8")
                        else TextResponse(503, "", "text/plain; charset=utf-8")
                    }
                    else -> TextResponse(404, "not found", "text/plain; charset=utf-8")
                }
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = p1 as () -> Unit
                val listeners = (boundReceiver as HostView).endApplyListeners
                // Registers each listener once. Duplicates are found by the list's equality check.
                if (!listeners.contains(listener)) {
                    listeners.add(listener)
                }
                return Unit
            }
            else -> {
                val direction = (p1 as MoveDirection).value
                val hostView = boundReceiver as HostView
                var moved = false
                // 方向 7、8 不在宿主视图内移动焦点
                if (direction != 7 && direction != 8) {
                    // Directions with no Android mapping throw IllegalStateException here.
                    val androidDirection = checkNotNull(FocusUtils.toAndroidDirection(direction)) {
                        "Invalid focus direction"
                    }
                    val bounds = hostView.focusedRect()
                    val rect = if (bounds != null) RectConversions.toAndroidRect(bounds) else null
                    val finder = FocusFinder.getInstance()
                    // Without a focused rect, the search starts from the currently focused view,
                    // which may be null.
                    val next = if (rect == null) {
                        finder.findNextFocus(hostView, hostView.findFocus(), androidDirection)
                    } else {
                        finder.findNextFocusFromRect(hostView, rect, androidDirection)
                    }
                    if (next != null) {
                        moved = FocusUtils.requestInteropFocus(next, androidDirection, rect)
                    }
                }
                // Reports whether focus actually moved. Directions 7 and 8 always return false.
                return moved
            }
        }
    }
}
