package com.melmetix.comment

import com.melmetix.comment.models.Comment

/**
 * One level of the reply navigation: the comment whose replies it lists (null for the board)
 * and the list saved when a deeper level was opened.
 */
internal data class CommentReplyStack(
    val comment: Comment?,
    val list: List<Comment> = listOf(),
)
