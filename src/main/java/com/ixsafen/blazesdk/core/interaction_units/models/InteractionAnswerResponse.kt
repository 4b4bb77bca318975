/*
 * Gson-mapped reply to an answered interaction, carrying the user's response and new init data,
 * both nullable.
 */
package com.ixsafen.blazesdk.core.interaction_units.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class InteractionAnswerResponse(
    @SerializedName("userResponse")
    val userResponse: String?,

    @SerializedName("newInitData")
    val newInitData: String?,
)
