package app.sync

/**
 * An interaction answer to store: the interaction and the answer value.
 */
data class InteractionStatusItem(
    val interactionId: String,
    val interactionValue: String,
)
