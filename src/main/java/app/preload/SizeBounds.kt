package app.preload

/**
 * A media rendition queued for prefetch: its URL, bit rate (bits per second) and file size
 * (bytes) when known.
 */
internal data class SizeBounds(
    val url: String,
    val bitRate: Float?,
    val fileSize: Float?,
) {
    /**
     * Bytes to cache ahead of playback: the first few seconds at the rendition's bit rate, or
     * null when the bit rate is unknown.
     */
    val preCacheSize: Long?
        get() = bitRate?.let { (it / 8 * PRE_CACHE_SECONDS).toLong() }

    private companion object {
        const val PRE_CACHE_SECONDS = 3
    }
}
