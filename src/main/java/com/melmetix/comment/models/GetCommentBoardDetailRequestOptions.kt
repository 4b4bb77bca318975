/*
 * Identifies the comment board whose details are fetched, by its id.
 */
package com.melmetix.comment.models

data class GetCommentBoardDetailRequestOptions(val commentBoardId: String)
