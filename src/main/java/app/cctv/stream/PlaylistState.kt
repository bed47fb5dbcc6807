package app.cctv.stream

/** Per-channel JCE segment window of ProxyGate: order/byName hold the served segments, recent the keys seen. */
open class PlaylistState {
    val lock = Any()
    val order = ArrayDeque<String>()
    val byName = HashMap<String, ProgramTime>()
    val recent = ArrayDeque<String>()
    var seq = 0L
    var lastBegin = ""
    var updatedMillis = 0L
    var loading = false
}

/** The name ActionDispatch's per-id factories create. */
class StreamEntry : PlaylistState()
