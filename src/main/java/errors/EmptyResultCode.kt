package errors

/**
 * The hero and video lists that can come back empty; message() is the code their empty state
 * reports.
 */
enum class EmptyResultCode {
    HERO,
    LATEST_VIDEOS,
    NEXT_VIDEOS,
    RELATED_VIDEOS,
    HIGHLIGHTS_VIDEOS;

    /** The code, for example "latest-videos-empty". */
    fun message(): String = name.lowercase().replace('_', '-') + "-empty"
}
