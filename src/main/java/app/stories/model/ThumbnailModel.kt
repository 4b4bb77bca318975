/*
 * Thumbnail of a page: one rendition and an optional type.
 */
package app.stories.model

import com.ixsafen.blazesdk.features.stories.models.ui.ThumbnailModelType

data class ThumbnailModel(
    val rendition: RenditionsModel,
    val type: ThumbnailModelType?
)
