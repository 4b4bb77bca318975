package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName

/**
 * A comment board; [repliesDepth] is how many levels of replies it allows.
 */
data class CommentBoard(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String? = null,
    @SerializedName("replies_depth") val repliesDepth: Int = 0,
    @SerializedName("allow_comments") val allowComments: Boolean = true,
    @SerializedName("created_at") val createdAt: String? = null,
)
