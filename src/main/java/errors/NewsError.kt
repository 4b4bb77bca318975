package errors

/**
 * The news lists that can come back empty; message() is the code their empty state reports.
 */
enum class NewsError {
    LATEST_NEWS,
    RELATED_NEWS;

    fun message(): String = name.lowercase().replace('_', '-') + "-empty"
}
