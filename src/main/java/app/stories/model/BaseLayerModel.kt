/*
 * Base layer of a story page: an optional type and its content.
 */
package app.stories.model

import com.ixsafen.blazesdk.features.stories.models.ui.BaseLayerType

data class BaseLayerModel(
    val type: BaseLayerType?,
    val content: ContentModel
)
