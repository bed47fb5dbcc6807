/*
 * Passes a time window and channel identifiers unchanged to PlaylistFetcher.fetchPlaylistUrl.
 */
package app.cctv.stream

object CatchupUrls {
    @JvmStatic
    fun build(begin: Long, end: Long, columnId: String, liveId: String, quality: String) = PlaylistFetcher.fetchPlaylistUrl(begin, end, columnId, liveId, quality)
}
