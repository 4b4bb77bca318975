/*
 * One media URL with an optional bit rate and file size.
 */
package app.stories.model

data class RenditionsModel(
    val url: String,
    val bitRate: Float?,
    val fileSize: Float?
)
