package app.model

/**
 * An audio file attached to an article or an audio widget: url is the address it plays from.
 */
data class AudioModel(
    val id: String,
    val name: String,
    val url: String,
    val type: String,
    val fileName: String,
    val format: String
)
