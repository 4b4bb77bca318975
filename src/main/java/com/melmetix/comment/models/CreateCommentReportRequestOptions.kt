package com.melmetix.comment.models

/**
 * A report of the comment [commentId], with an optional reason.
 */
data class CreateCommentReportRequestOptions(
    val commentId: String,
    val description: String? = null,
)
