package com.ixsafen.blazesdk.core.interaction_units.models

import androidx.annotation.Keep
import json.JsonName

/**
 * Both fields are nullable, so a missing key gives null.
 */
@Keep
internal data class InteractionAnswerResponse(
    @JsonName("userResponse")
    val userResponse: String?,

    @JsonName("newInitData")
    val newInitData: String?,
)
