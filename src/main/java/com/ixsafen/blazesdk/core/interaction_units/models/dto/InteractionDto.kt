package com.ixsafen.blazesdk.core.interaction_units.models.dto

import androidx.annotation.Keep

/**
 * An interaction unit (poll, quiz) on a page or moment; any field may be missing.
 */
@Keep
data class InteractionDto(
    val id: String?,
    val type: String?,
    val htmlUrl: String?,
    val initData: String?,
    val designOverrides: String?,
    val topOffset: Float?,
    val startOffset: Float?,
    val relativeHeight: Float?,
    val relativeWidth: Float?,
)
