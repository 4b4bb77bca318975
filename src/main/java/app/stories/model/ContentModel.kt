/*
 * Holds the list of renditions for a layer's content.
 */
package app.stories.model

data class ContentModel(
    val renditions: List<RenditionsModel>
)
