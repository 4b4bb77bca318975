package com.ixsafen.blazesdk.features.stories.models.dto

import androidx.annotation.Keep
import java.util.Date

/**
 * Body of a stories or moments fetch: the items and the time their asset URLs expire.
 */
@Keep
data class ContentResponseDto<T>(
    val result: List<T>,
    val assetsExpiryTime: Date?,
)
