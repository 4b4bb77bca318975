package com.melmetix.comment.models

/**
 * Which replies to list: those of [commentId], in the given order.
 */
data class GetCommentRepliesRequestOptions(
    val commentId: String,
    val sorting: CommentSortingOptions,
    val cacheResults: Boolean = false,
)
