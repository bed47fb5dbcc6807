package app.cctv.stream

/** One CCTV/satellite channel of ProxyGate; GatewayHandler reads columnId/liveId/quality as sourceUrl/sourceId/sourceExtra. */
data class Channel(val id: String, val name: String, val liveId: String, val columnId: String, val quality: String) {
    val sourceUrl get() = columnId
    val sourceId get() = liveId
    val sourceExtra get() = quality
}

/** Channels that are answered with a 302 to a fixed URL (none are listed). */
object DirectChannels {
    val channels: Map<String, String> = emptyMap()
    fun resolve(id: String): String = channels.getValue(id)
}

typealias LocalGateway = ProxyGate
