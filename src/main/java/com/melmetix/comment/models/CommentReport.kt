package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName

/**
 * The current profile's report of a comment, awaiting moderation while pending.
 */
data class CommentReport(
    @SerializedName("id") val id: String = "",
    @SerializedName("comment_id") val commentId: String = "",
    @SerializedName("comment_board_id") val commentBoardId: String = "",
    @SerializedName("report_status") val reportStatus: String = "",
    @SerializedName("description") val description: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
)
