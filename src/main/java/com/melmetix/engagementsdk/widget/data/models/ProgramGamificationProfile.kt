package com.melmetix.engagementsdk.widget.data.models

import com.google.gson.annotations.SerializedName

/**
 * The current profile's standing in a program: its points and rank.
 */
data class ProgramGamificationProfile(
    @SerializedName("id") val id: String = "",
    @SerializedName("program_id") val programId: String = "",
    @SerializedName("points") val points: Int = 0,
    @SerializedName("rank") val rank: Int = 0,
)
