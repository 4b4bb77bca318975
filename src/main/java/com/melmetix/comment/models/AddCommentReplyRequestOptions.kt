package com.melmetix.comment.models

/**
 * A reply to the comment [parentCommentId].
 */
data class AddCommentReplyRequestOptions(
    val parentCommentId: String,
    val text: String,
    val customData: String? = null,
    val imageUrl: String? = null,
)
