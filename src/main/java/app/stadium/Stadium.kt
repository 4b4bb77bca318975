package app.stadium

/**
 * The venue a layout page is drawn for; its modules (FAQs, related news, galleries and videos) are
 * looked up by its id; [pageId] is the layout its page is drawn with.
 */
data class Stadium(
    val id: String,
    val pageId: String = "",
    val name: String = "",
    /** The header image's url. */
    val imageUrl: String = "",
    /** The venue's links (label to uri): its map, mail and phone. */
    val links: List<Pair<String, String>> = emptyList(),
)
