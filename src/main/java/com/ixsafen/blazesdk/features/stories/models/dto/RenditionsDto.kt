package com.ixsafen.blazesdk.features.stories.models.dto

import androidx.annotation.Keep

/**
 * One encoding of a media asset; any field may be missing.
 */
@Keep
data class RenditionsDto(
    val url: String?,
    val bitRate: Float?,
    val fileSize: Float?,
)
