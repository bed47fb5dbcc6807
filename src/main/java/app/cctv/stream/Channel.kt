package app.cctv.stream

/** One CCTV/satellite channel of ProxyGate. */
data class Channel(val id: String, val name: String, val liveId: String, val columnId: String, val quality: String)

/** Channels that are answered with a 302 to a fixed URL (none are listed). */
object DirectChannels {
    val channels: Map<String, String> = emptyMap()
    fun resolve(id: String): String = channels.getValue(id)
}

typealias LocalGateway = ProxyGate
