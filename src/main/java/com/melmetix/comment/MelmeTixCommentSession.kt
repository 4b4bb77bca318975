/*
 * Declares what a host reads and calls for one comment board: read-only StateFlows carry the
 * current list, its counts, the loaded state, the sort order, reports and blocks, and methods
 * cover paging, reply levels, posting, deleting, reporting and blocking. One-off results come back
 * through MelmeTixCallback as (result, null) on success or (null, message) on failure.
 */
package com.melmetix.comment

import com.melmetix.comment.models.Comment
import com.melmetix.comment.models.CommentBoard
import com.melmetix.comment.models.CommentReport
import com.melmetix.comment.models.CommentSortingOptions
import com.melmetix.common.MelmeTixCallback
import com.melmetix.common.model.BlockedInfo
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import kotlinx.coroutines.flow.StateFlow

/**
 * The comments of one board as the host shows them: the list of the current reply level, its
 * count, sorting, and the current profile's reports and blocks.
 */
interface MelmeTixCommentSession {
    val profaneComment: ProfaneComment
    val commentListFlow: StateFlow<List<Comment>>
    val commentsReportsListFlow: StateFlow<List<CommentReport>>
    val commentsBlockedListFlow: StateFlow<List<BlockedInfo>>
    val commentCountFlow: StateFlow<Int>
    val commentsReplyCountFlow: StateFlow<Int>
    val commentsLoadedFlow: StateFlow<Boolean>

    /** The comment whose replies are listed; null at board level. */
    val topCommentFlow: StateFlow<Comment?>
    /**
     * The value maps to the server ordering through CommentSortingOptions.ordering: NEWEST is
     * "-created_at" and OLDEST is "created_at".
     */
    val commentSortFlow: StateFlow<CommentSortingOptions>

    fun blockUser(profileId: String, callback: MelmeTixCallback<BlockedInfo>)

    fun close()

    fun closeAllCommentReplies()

    fun closeLastCommentReplies()

    fun deleteComment(commentId: String, callback: MelmeTixCallback<MelmeTixEmptyResponse>)

    fun getBlockedProfileList()

    fun getCommentBoard(callback: MelmeTixCallback<CommentBoard>)

    fun getCommentReplyCount(commentId: String, callback: MelmeTixCallback<Int>)

    fun getCommentReports()

    fun isReplyAllowed(): Boolean

    fun isTopComment(comment: Comment): Boolean

    /**
     * The pagination argument is one of FIRST, NEXT or PREVIOUS, the same three values the profile
     * client switches on.
     */
    fun loadHistory(pagination: MelmeTixPagination)

    fun loadNextHistory()

    fun loadPreviousHistory()

    fun openCommentReplies(comment: Comment?)

    fun reloadComments()

    fun reportComment(commentId: String, callback: MelmeTixCallback<CommentReport>)

    /**
     * A success carries Unit, so the sent comment itself is not handed back through the callback.
     */
    fun sendComment(text: String, profileImageUrl: String?, melmeTixCallback: MelmeTixCallback<Unit>)

    fun setCommentSortingOption(sortingOption: CommentSortingOptions)

    fun unBlockUser(profileId: String, callback: MelmeTixCallback<MelmeTixEmptyResponse>)

    /**
     * Takes the id of the report, as CommentReport.id gives it, not the id of the comment.
     */
    fun unReportComment(commentReportId: String, callback: MelmeTixCallback<MelmeTixEmptyResponse>)
}
