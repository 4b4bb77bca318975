package com.ixsafen.blazesdk.features.stories.models.dto

import androidx.annotation.Keep
import com.ixsafen.blazesdk.core.interaction_units.models.dto.InteractionDto
import java.util.Date

/**
 * One page of a story as the backend sends it; every field may be missing. Duration is in
 * seconds.
 */
@Keep
data class PageDto(
    val id: String?,
    val type: String?,
    val index: Int?,
    val duration: Double?,
    val isSkippable: Boolean?,
    val thumbnail: ThumbnailDto?,
    val cta: CtaDto?,
    val updateTime: Date?,
    val createTime: Date?,
    val baseLayer: BaseLayerDto?,
    val interaction: InteractionDto?,
    val ignoreReadStatusForStory: Boolean?,
)
