package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName
import com.melmetix.engagementsdk.MelmeTixProfile

/**
 * A comment on a comment board, or a reply to one. [isFromMe] and [isDeletedByMe] are not sent
 * by the server: the client sets them against the current profile.
 */
data class Comment(
    @SerializedName("id") val id: String = "",
    @SerializedName("comment_board_id") val commentBoardId: String = "",
    @SerializedName("parent_comment_id") val parentCommentId: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("custom_data") val customData: String? = null,
    @SerializedName("author") val author: MelmeTixProfile = MelmeTixProfile(),
    @SerializedName("replies_count") val repliesCount: Int = 0,
    @SerializedName("is_deleted") val isDeleted: Boolean = false,
    @SerializedName("deleted_by_id") val deletedById: String? = null,
    @SerializedName("content_filter") val contentFilter: List<String>? = null,
    @SerializedName("filtered_text") val filteredText: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @Transient val isFromMe: Boolean = false,
    @Transient val isDeletedByMe: Boolean = false,
)
