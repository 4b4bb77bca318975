package com.ixsafen.blazesdk.features.stories.models.ui

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.ixsafen.blazesdk.features.stories.models.shared.AdInfoType

/**
 * Represents ad information associated with a story.
 *
 * @property googleAdManagerId The Google Ad Manager identifier.
 * @property adUnitId The ad unit identifier.
 * @property formatId The identifier for the ad's format.
 * @property type The type of the ad.
 * @property context A map containing additional contextual information about the ad,
 *                   represented as key-value pairs.
 */
@Keep
@StabilityInferred(parameters = 0)
data class BlazeAdInfoModel(
    val googleAdManagerId: String,
    val adUnitId: String,
    val formatId: String,
    val type: AdInfoType,
    val context: Map<String, String>
)
