/*
 * Holds one moment's data as received, with every field nullable so that absent values arrive as
 * null. Media, call-to-action and interaction data reuse types from the stories and core packages.
 */
package com.ixsafen.blazesdk.features.moments.models.dto

import androidx.annotation.Keep
import com.ixsafen.blazesdk.core.interaction_units.models.dto.InteractionDto
import com.ixsafen.blazesdk.features.stories.models.dto.BaseLayerDto
import com.ixsafen.blazesdk.features.stories.models.dto.CtaDto
import com.ixsafen.blazesdk.features.stories.models.dto.ThumbnailDto
import java.util.Date

@Keep
data class MomentsDto(
    val id: String?,
    val title: String?,
    val duration: Double?,
    val poster: PosterDto?,
    val thumbnails: List<ThumbnailDto>?,
    val cta: CtaDto?,
    val baseLayer: BaseLayerDto?,
    val updateTime: Date?,
    val createTime: Date?,
    val likes: Int?,
    val interaction: InteractionDto?,
    val geoRestriction: List<String>?,
)
