package events

/**
 * The kind of a match event or comment (goal, card, substitution...); type is the service's code.
 */
data class EventType(
    val id: String,
    val name: String,
    val type: String,
)
