package app.content

/**
 * The kind of content an item of a mixed list (a slider) stands for.
 */
enum class ContentType2 {
    NEWS,
    GALLERY,
    VIDEO,
    CUSTOM,
}
