package app.stadium

/**
 * The venue a layout page is drawn for; its modules (FAQs, related news, galleries and videos) are
 * looked up by its id.
 */
data class Stadium(
    val id: String,
)
