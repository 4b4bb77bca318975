package app.content

/**
 * The app's sections that open an item's own page; [type] names the section in routes and in the
 * backend's layouts.
 */
enum class ContentSection(val type: String) {
    FOOTBALL_MATCH("football_match"),
    VENUE("venue"),
}
