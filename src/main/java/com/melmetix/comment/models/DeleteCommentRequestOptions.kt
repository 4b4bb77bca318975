/*
 * Identifies the single comment to delete, by its id.
 */
package com.melmetix.comment.models

data class DeleteCommentRequestOptions(val commentId: String)
