package app.page

/**
 * A module's info block: the title and subtitle drawn above it and its button.
 */
data class AudioLabels(
    val title: String,
    val subtitle: String,
    val button: ButtonModel,
)
