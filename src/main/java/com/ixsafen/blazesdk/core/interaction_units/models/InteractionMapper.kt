package com.ixsafen.blazesdk.core.interaction_units.models

import com.ixsafen.blazesdk.core.interaction_units.models.dto.InteractionDto
import com.ixsafen.blazesdk.core.interaction_units.models.ui.InteractionModel

/**
 * Maps an interaction from the backend; one without an id or URL is no interaction. Missing
 * placement covers the whole player.
 */
object InteractionMapper {
    @JvmStatic
    fun map(dto: InteractionDto?): InteractionModel? {
        val id = dto?.id ?: return null
        val htmlUrl = dto.htmlUrl ?: return null
        return InteractionModel(
            id = id,
            type = dto.type.orEmpty(),
            htmlUrl = htmlUrl,
            initData = dto.initData ?: "{}",
            designOverrides = dto.designOverrides ?: "{}",
            topOffset = dto.topOffset ?: 0f,
            startOffset = dto.startOffset ?: 0f,
            relativeHeight = dto.relativeHeight ?: 1f,
            relativeWidth = dto.relativeWidth ?: 1f,
        )
    }
}
