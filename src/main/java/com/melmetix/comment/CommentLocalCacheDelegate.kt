package com.melmetix.comment

import com.melmetix.comment.models.Comment

/**
 * Keeps a comment session's loaded lists and count when it closes, so the next session given
 * the same delegate starts from them.
 */
class CommentLocalCacheDelegate {
    var commentReplyMap: Map<String, List<Comment>>? = null
        private set
    var originalCommentReplyMap: Map<String, List<Comment>>? = null
        private set
    var commentCount: Int? = null
        private set

    fun saveHashmaps(
        commentReplyMap: Map<String, List<Comment>>,
        originalCommentReplyMap: Map<String, List<Comment>>,
    ) {
        this.commentReplyMap = HashMap(commentReplyMap)
        this.originalCommentReplyMap = HashMap(originalCommentReplyMap)
    }

    fun saveCommentCount(commentCount: Int) {
        this.commentCount = commentCount
    }
}
