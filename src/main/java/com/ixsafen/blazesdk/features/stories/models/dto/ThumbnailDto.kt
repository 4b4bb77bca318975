package com.ixsafen.blazesdk.features.stories.models.dto

import androidx.annotation.Keep

/**
 * A thumbnail of a story, page or moment: its kind and one rendition.
 */
@Keep
data class ThumbnailDto(
    val type: ThumbnailModelTypeDto?,
    val rendition: RenditionsDto?,
)
