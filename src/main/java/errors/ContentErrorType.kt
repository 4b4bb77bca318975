package errors

/**
 * The content lists that can come back empty, by the code their empty state reports.
 */
enum class ContentErrorType(val code: String) {
    LATEST_GALLERIES("latest-galleries-empty"),
    RELATED_NEWS("related-news-empty"),
}
