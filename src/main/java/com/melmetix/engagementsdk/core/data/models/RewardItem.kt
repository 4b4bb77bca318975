package com.melmetix.engagementsdk.core.data.models

import com.google.gson.annotations.SerializedName

/**
 * A kind of reward a program hands out (points, a badge).
 */
data class RewardItem(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
)
