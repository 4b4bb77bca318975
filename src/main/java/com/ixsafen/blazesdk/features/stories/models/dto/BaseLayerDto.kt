/*
 * Pairs a story base layer's type with its content, and either may be null.
 */
package com.ixsafen.blazesdk.features.stories.models.dto

import androidx.annotation.Keep

import com.ixsafen.blazesdk.features.stories.models.ui.BaseLayerType

@Keep
data class BaseLayerDto(
    val type: BaseLayerType?,
    val content: ContentDto?,
)
