package com.ixsafen.blazesdk.features.stories.models.dto

import androidx.annotation.Keep
import java.util.Date

/**
 * One story as the backend sends it; every field may be missing.
 */
@Keep
data class StoryDto(
    val id: String?,
    val title: String?,
    val description: String?,
    val isLive: Boolean?,
    val updateTime: Date?,
    val thumbnails: List<ThumbnailDto>?,
    val pages: List<PageDto>?,
    val adInfo: AdInfoDto?,
    val geoRestriction: List<String>?,
)
