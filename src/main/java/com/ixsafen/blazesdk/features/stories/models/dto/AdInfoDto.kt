/*
 * Carries raw ad settings: ad manager, unit and format ids, an ad type and a string context map,
 * all nullable.
 */
package com.ixsafen.blazesdk.features.stories.models.dto

import androidx.annotation.Keep

import com.ixsafen.blazesdk.features.stories.models.shared.AdInfoType

@Keep
data class AdInfoDto(
    val googleAdManagerId: String?,
    val adUnitId: String?,
    val formatId: String?,
    val type: AdInfoType?,
    val context: Map<String, String?>?,
)
