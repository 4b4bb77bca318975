package events

/**
 * The events of a match.
 */
data class EventsPage(
    val total: Int,
    val data: List<Event>,
)
