package app.cctv.stream

typealias JceApi = PlaylistFetcher

object CatchupUrls {
    @JvmStatic
    fun build(begin: Long, end: Long, columnId: String, liveId: String, quality: String) = PlaylistFetcher.fetchPlaylistUrl(begin, end, columnId, liveId, quality)
}
