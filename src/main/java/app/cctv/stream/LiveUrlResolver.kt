package app.cctv.stream

/**
 * Candidate upstream m3u8 URLs for the bk path: comma-separated templates from the setting
 * xinghe.bk.urls (alternate set: xinghe.bk.urls.alt), with {liveId}, {columnId} and {quality} filled in.
 * No set is built in, so without the settings there are no candidates and bkPlaylist reports its failure.
 */
object LiveUrlResolver {
    @JvmStatic
    fun fetchPlayUrls(liveId: String, columnId: String, alternate: Boolean, quality: String): Iterable<String> =
        System.getProperty(if (alternate) "xinghe.bk.urls.alt" else "xinghe.bk.urls", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
            .map { it.replace("{liveId}", liveId).replace("{columnId}", columnId).replace("{quality}", quality) }
}
