package com.melmetix.engagementsdk.chat

import com.google.gson.annotations.SerializedName

/**
 * Who may find a chat room: everyone, or only its members.
 */
enum class Visibility {
    @SerializedName("everyone")
    everyone,

    @SerializedName("members")
    members,
}
