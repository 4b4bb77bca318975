package com.melmetix.engagementsdk

import com.google.gson.annotations.SerializedName

/**
 * The current user's profile on the engagement server. The access token authorises every call
 * made for this profile.
 */
data class MelmeTixProfile(
    @SerializedName("id") val id: String = "",
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("access_token") val accessToken: String = "",
    @SerializedName("custom_data") val customData: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
)
