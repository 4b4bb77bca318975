package newsmodel

/**
 * The shape a news item is mapped for. Lists, the detail and the next article all map with LIST.
 */
enum class NewsItemType {
    LIST,
}
