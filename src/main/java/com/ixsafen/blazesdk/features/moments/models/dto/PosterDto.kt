/*
 * Wraps a moment's poster as one optional set of renditions.
 */
package com.ixsafen.blazesdk.features.moments.models.dto

import androidx.annotation.Keep
import com.ixsafen.blazesdk.features.stories.models.dto.RenditionsDto

@Keep
data class PosterDto(
    val rendition: RenditionsDto?,
)
