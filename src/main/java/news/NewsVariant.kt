package news

/**
 * The two looks of news cards and articles. A page module names one by any of its aliases.
 */
enum class NewsVariant(val aliases: List<String>) {
    A(listOf("A", "news-app-list-card-a")),
    B(listOf("B", "news-app-list-card-b")),
}
