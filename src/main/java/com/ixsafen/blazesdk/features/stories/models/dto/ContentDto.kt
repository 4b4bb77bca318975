/*
 * Holds the nullable list of renditions for a base layer's content.
 */
package com.ixsafen.blazesdk.features.stories.models.dto

import androidx.annotation.Keep

@Keep
data class ContentDto(
    val renditions: List<RenditionsDto>?,
)
