/*
 * Runs a threaded comment board for one board id. It fetches comments, replies, counts, reports
 * and the blocked-profile list through the injected clients and publishes the results as
 * StateFlows for observers. Reply threads are navigated with a stack of CommentReplyStack entries.
 * The bottom entry has a null comment and stands for the board's top level; openCommentReplies
 * pushes a level, and closeLastCommentReplies and closeAllCommentReplies pop back. loadHistory
 * turns server pages into the visible list, applying the blocking, profanity and deletion rules,
 * while deleteComment and sendComment patch the same state locally. Per-level lists are cached in
 * maps keyed by the top comment id, restored from the optional cache delegate in init and saved in
 * close.
 */
package com.melmetix.comment

import com.melmetix.comment.models.AddCommentReplyRequestOptions
import com.melmetix.comment.models.AddCommentRequestOptions
import com.melmetix.comment.models.Comment
import com.melmetix.comment.models.CommentBoard
import com.melmetix.comment.models.CommentReport
import com.melmetix.comment.models.CommentSortingOptions
import com.melmetix.comment.models.CreateCommentReportRequestOptions
import com.melmetix.comment.models.DeleteCommentReportRequestOptions
import com.melmetix.comment.models.DeleteCommentRequestOptions
import com.melmetix.comment.models.GetCommentBoardDetailRequestOptions
import com.melmetix.comment.models.GetCommentRepliesRequestOptions
import com.melmetix.comment.models.GetCommentReportsRequestOptions
import com.melmetix.comment.models.GetCommentsRequestOptions
import com.melmetix.comment.models.ReportStatusOptions
import com.melmetix.common.MelmeTixCallback
import com.melmetix.common.clients.MelmeTixProfileClient
import com.melmetix.common.map
import com.melmetix.common.model.BlockedInfo
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.common.utils.BaseSession
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.ErrorDelegate
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.Once
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Extends BaseSession, which receives the configuration, profile, dispatchers and error delegate;
 * safeCallBack, used by sendComment, comes from there. profaneComment decides whether others'
 * filtered comments are hidden (FILTERED) or shown, and under CUSTOM the text from
 * filteredTextForComment is attached.
 */
internal class CommentSession(
    configurationOnce: Once<SdkConfiguration>,
    melmeTixUserOnce: Once<MelmeTixProfile>,
    private val commentClient: MelmeTixCommentClient,
    sessionDispatcher: CoroutineDispatcher,
    uiDispatcher: CoroutineDispatcher,
    internal val errorDelegate: ErrorDelegate? = null,
    private val commentBoardClient: MelmeTixCommentBoardClient,
    private val commentBoardId: String,
    private val user: MelmeTixProfileClient,
    private val commentLocalCacheDelegate: CommentLocalCacheDelegate? = null,
    override val profaneComment: ProfaneComment = ProfaneComment.FILTERED,
    private val filteredTextForComment: ((Comment) -> String?)? = null,
) : BaseSession(configurationOnce, melmeTixUserOnce, sessionDispatcher, uiDispatcher, errorDelegate), MelmeTixCommentSession {
    /**
     * Set only by the board-details callback in init. isReplyAllowed and getCommentBoard guard
     * against reading it earlier, which would throw UninitializedPropertyAccessException.
     */
    private lateinit var commentBoard: CommentBoard
    /**
     * Set by sendComment after a reply. The next reply-count refresh in loadHistory then keeps the
     * locally incremented repliesCount instead of the server value, and clears the flag.
     */
    internal var updatedBySend = false

    /**
     * Displayed list for each level, keyed by the top comment id as a string. The top level uses
     * the key "null", because toString on a null id yields that text. It is written by
     * loadHistory, sendComment and deleteComment.
     */
    private var commentReplyMap = HashMap<String, List<Comment>>()
    /**
     * Last raw server result per level from a FIRST or PREVIOUS load, taken before filtering.
     * loadHistory compares each new result against it to tell whether anything changed.
     */
    private var originalCommentReplyMap = HashMap<String, List<Comment>>()

    private val _commentsListFlow: MutableStateFlow<List<Comment>> =
        MutableStateFlow(listOf())
    override val commentListFlow: StateFlow<List<Comment>> = _commentsListFlow.asStateFlow()


    private val _commentsReportsListFlow: MutableStateFlow<List<CommentReport>> =
                MutableStateFlow(listOf())
    override val commentsReportsListFlow: StateFlow<List<CommentReport>> = _commentsReportsListFlow.asStateFlow()

    private val _commentsBlockedListFlow: MutableStateFlow<List<BlockedInfo>> =
                MutableStateFlow(listOf())
    override val commentsBlockedListFlow: StateFlow<List<BlockedInfo>> = _commentsBlockedListFlow.asStateFlow()

    /**
     * Total top-level count. It is seeded in init, reset from the server minus filtered-out
     * comments after each top-level load, and raised by one for each top-level send.
     */
    internal val _commentsCountFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    override val commentCountFlow: StateFlow<Int> = _commentsCountFlow.asStateFlow()

    private val _commentsReplyCount: MutableStateFlow<Int> = MutableStateFlow(0)

    override val commentsReplyCountFlow: StateFlow<Int> = _commentsReplyCount.asStateFlow()
    /**
     * Set to false while the visible list is being replaced and back to true afterwards, so
     * observers can tell when commentListFlow holds a finished update.
     */
    private val _commentsLoadedFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val commentsLoadedFlow: StateFlow<Boolean> = _commentsLoadedFlow.asStateFlow()


    /**
     * The first entry, pushed by openCommentReplies(null) from init, has a null comment and stands
     * for the top level; each later entry is an opened comment. An entry's list is a snapshot
     * written when a deeper level is pushed and restored when popping back to it. The current
     * level's live list is commentListFlow.
     */
    internal val commentReplyStack = ArrayDeque<CommentReplyStack>(listOf())

    /**
     * Mirrors the comment of the last stack entry, so it is null at the top level.
     */
    internal val _topCommentFlow: MutableStateFlow<Comment?> = MutableStateFlow(null)
    override val topCommentFlow: StateFlow<Comment?> = _topCommentFlow.asStateFlow()

    private val _commentSortFlow: MutableStateFlow<CommentSortingOptions>
            = MutableStateFlow(CommentSortingOptions.NEWEST)
    override val commentSortFlow: StateFlow<CommentSortingOptions> = _commentSortFlow.asStateFlow()

    /**
     * The stack stays empty until the board-details callback below calls openCommentReplies(null).
     * Methods that read commentReplyStack.last(), such as loadHistory and sendComment, need that
     * to have happened first.
     */
    init {
        getCommentReports()
        getBlockedProfileList()
        commentReplyMap = HashMap(commentLocalCacheDelegate?.commentReplyMap ?: emptyMap())
        originalCommentReplyMap =
            HashMap(commentLocalCacheDelegate?.originalCommentReplyMap ?: emptyMap())
        // Example: a cached 5 with a server count of 7 gives 5, while a cached 0 or no cached
        // value gives 7. If the server returns no count, the flow keeps its value.
        commentClient.getCommentsCount(
            GetCommentsRequestOptions(commentSortFlow.value, null, null, null, true, null, null, true)
        ) { count, error ->
            if (count != null) {
                // A cached non-zero count takes precedence over the server count
                if (commentLocalCacheDelegate?.commentCount != 0) {
                    if (commentLocalCacheDelegate?.commentCount != null) {
                        _commentsCountFlow.value = commentLocalCacheDelegate.commentCount ?: count
                    } else {
                        _commentsCountFlow.value = count
                    }
                } else {
                    _commentsCountFlow.value = count
                }
            }
            error?.let {
                errorDelegate?.onError(it)
            }
        }
        commentBoardClient.getCommentBoardDetails(
            GetCommentBoardDetailRequestOptions(commentBoardId)
        ) { board, error ->
            if (board != null) {
                commentBoard = board
                // Done inside this callback because isReplyAllowed returns false until
                // commentBoard is set. It pushes the top-level entry and loads its first page.
                openCommentReplies(null)
            }
            // The error is logged, and the delegate receives a fixed message rather than the
            // server text.
            error?.let {
                log(CommentSession::class.java, LogLevel.Error) { it }
                errorDelegate?.onError("Details not found")
            }
        }
    }

    /**
     * The blocked list flow is not refreshed here, so a new block affects filtering only after
     * getBlockedProfileList runs again.
     */
    override fun blockUser(
        profileId: String,
        callback: MelmeTixCallback<BlockedInfo>
    ) {
        user.blockProfile(profileId, callback)
    }

    /**
     * Saves both reply maps and the current count to the cache delegate, which init reads back in
     * a later session. Without a delegate it does nothing.
     */
    override fun close() {
        commentLocalCacheDelegate?.saveHashmaps(commentReplyMap, originalCommentReplyMap)
        commentLocalCacheDelegate?.saveCommentCount(_commentsCountFlow.value)
    }

    /**
     * Pops entries until the last one has a null comment, meaning the top level. It then shows the
     * list that level saved when the first reply level was opened.
     */
    override fun closeAllCommentReplies() {
        _commentsLoadedFlow.value = false
        while (!(commentReplyStack.last().comment == null)) {
            commentReplyStack.removeLast()
        }
        val commentReplyStackValue = commentReplyStack.last()
        _topCommentFlow.value = commentReplyStack.last().comment
        _commentsListFlow.value = commentReplyStackValue.list
        _commentsLoadedFlow.value = true
    }

    /**
     * Pops one level and restores the parent's saved list and comment. When only the top-level
     * entry is left, it logs and returns without popping.
     */
    override fun closeLastCommentReplies() {
        _commentsLoadedFlow.value = false
        if (commentReplyStack.size == 1) {
            log(CommentSession::class.java, LogLevel.Error) { "Reached Top Level for comments" }
            return
        }
        commentReplyStack.removeLast()
        val commentReplyStackValue = commentReplyStack.last()
        _topCommentFlow.value = commentReplyStack.last().comment
        _commentsListFlow.value = commentReplyStackValue.list
        _commentsLoadedFlow.value = true
    }

    /**
     * The delete request is sent, but local state changes at once without waiting for its result.
     * The deleted comment keeps its place, with its text replaced and isDeleted set.
     */
    override fun deleteComment(commentId: String, callback: MelmeTixCallback<MelmeTixEmptyResponse>) {
        commentClient.deleteComment(DeleteCommentRequestOptions(commentId), callback)
        val topCommentFlowValue = _topCommentFlow.value
        // At the top level, the matching comment in the visible list is replaced and the list is
        // cached under the "null" key.
        if (topCommentFlowValue == null) {
            val commentsList = _commentsListFlow.value
            val newCommentsList = mutableListOf<Comment>()
            for (iter in commentsList) {
                if (iter.id == commentId) {
                    val deletedComment = iter.copy(text = "This comment was deleted by you!", isDeleted = true)
                    newCommentsList.add(deletedComment)
                } else {
                    newCommentsList.add(iter)
                }
            }
            _commentsLoadedFlow.value = false
            _commentsListFlow.value = newCommentsList

            commentReplyMap[_topCommentFlow.value?.id.toString()] =
                _commentsListFlow.value


            _commentsLoadedFlow.value = true
        } else {
            // The opened comment itself is being deleted, so the visible replies stay as they are.
            // Only the top comment and its copy in the parent level change.
            if (_topCommentFlow.value!!.id == commentId) {
                // Deleted the top comment
                val deletedComment = topCommentFlowValue.copy(
                    text = "This comment was deleted by you!", isDeleted = true
                )
                _topCommentFlow.value = deletedComment
                // Modify the top=> top.parent
                val commentList = commentReplyStack[commentReplyStack.size - 2].list
                val tempList = mutableListOf<Comment>()
                for (iter in commentList) {
                    if (iter.id == _topCommentFlow.value!!.id) {
                        tempList.add(deletedComment)
                    } else {
                        tempList.add(iter)
                    }
                }

                // The two entries are rebuilt so the new top entry holds deletedComment, which
                // isTopComment compares against with ==.
                val commentParent = commentReplyStack[commentReplyStack.size - 2].comment
                commentReplyStack.removeLast()  // Remove TOP=> T.P
                commentReplyStack.removeLast()  // Remove T.P
                commentReplyStack.addLast(CommentReplyStack(commentParent, tempList))
                // The top entry's list stays empty. openCommentReplies overwrites it from
                // commentListFlow before any deeper level is pushed.
                commentReplyStack.addLast(CommentReplyStack(deletedComment, listOf()))
            } else if (_topCommentFlow.value!!.id != commentId) {
                val commentsList = _commentsListFlow.value
                val newCommentsList = mutableListOf<Comment>()
                for (iter in commentsList) {
                    if (iter.id == commentId) {
                        val deletedComment =
                            iter.copy(text = "This comment was deleted by you!", isDeleted = true)
                        newCommentsList.add(deletedComment)
                    } else {
                        newCommentsList.add(iter)
                    }
                }
                _commentsLoadedFlow.value = false
                _commentsListFlow.value = newCommentsList
                commentReplyMap[topCommentFlow.value?.id.toString()] = _commentsListFlow.value

                _commentsLoadedFlow.value = true
            }
        }
    }

    /**
     * Only the first page of blocked profiles is fetched. loadHistory hides comments whose author
     * id appears in this list.
     */
    override fun getBlockedProfileList(){
        user.getBlockedProfileList(MelmeTixPagination.FIRST) { blockedList, error ->
            if (blockedList != null) {
                _commentsBlockedListFlow.value = blockedList
            }
            error?.let {
                errorDelegate?.onError(it)
            }
        }
    }


    /**
     * Answers from the board stored by init when it exists. Otherwise it asks the server and
     * passes that result to the callback without storing it.
     */
    override fun getCommentBoard(callback: MelmeTixCallback<CommentBoard>) {
        if (this::commentBoard.isInitialized) {
            callback.invoke(commentBoard, null)
        } else {
            commentBoardClient.getCommentBoardDetails(
                GetCommentBoardDetailRequestOptions(commentBoardId),
                callback
            )
        }
    }

    /**
     * Always requests NEWEST sorting with cached results, regardless of the sort option chosen in
     * commentSortFlow.
     */
    override fun getCommentReplyCount(commentId: String, callback: MelmeTixCallback<Int>) {
        commentClient.getCommentRepliesCount(
            GetCommentRepliesRequestOptions(
                commentId,
                CommentSortingOptions.NEWEST,
                cacheResults = true,
            ),
            callback
        )
    }

    /**
     * Fetches the first page of PENDING reports for this board and replaces the reports flow with
     * it.
     */
    override fun getCommentReports() {
        commentClient.getCommentReports(
            GetCommentReportsRequestOptions(ReportStatusOptions.PENDING, commentBoardId),
            MelmeTixPagination.FIRST
        ) { commentReports, error ->
            if (commentReports != null) {
                _commentsReportsListFlow.value = commentReports
            }
            error?.let {
                errorDelegate?.onError(it)
            }
        }
    }

    /**
     * Example: with repliesDepth 2, the stack grows from 1 entry (the top level) to 2 and then 3;
     * at size 3 > 2 a further level is refused. Before the board arrives it logs the exception and
     * returns false.
     */
    override fun isReplyAllowed(): Boolean {
        return try {
            commentReplyStack.size <= commentBoard.repliesDepth
        } catch (e: UninitializedPropertyAccessException) {
            log(CommentSession::class.java, LogLevel.Error) { e }
            e.printStackTrace()
            false
        }
    }

    /**
     * Uses ==, so the argument must equal the comment stored in the last entry. deleteComment,
     * sendComment and loadHistory replace that entry with updated copies.
     */
    override fun isTopComment(comment: Comment): Boolean {
        return comment == commentReplyStack.lastOrNull()?.comment
    }

    /**
     * Loads one page for the level on top at call time and merges it into commentListFlow through
     * loadCommentCallback. The request itself is chosen at the bottom of this method.
     */
    override fun loadHistory(pagination: MelmeTixPagination) {
        // Captured when the load starts. Results that return after the stack has moved to another
        // level are dropped.
        val commentReplyStackLast = commentReplyStack.last()
        val loadCommentCallback: (comments: List<Comment>?, errorMessage: String?) -> Unit = fun(
            comments: List<Comment>?,
            errorMessage: String?
        ) {
            comments?.let {
                if (commentReplyStack.lastOrNull()?.comment?.id != commentReplyStackLast.comment?.id) return@let

                // A result equal to the last FIRST/PREVIOUS raw result for this level counts as
                // unchanged, and the else branch below only restores the cached displayed list.
                // For example, when reloadComments gets the same page back, the cleared list is
                // refilled from commentReplyMap.
                if (originalCommentReplyMap[topCommentFlow.value?.id.toString()] != comments) {
                    // NEXT pages are not recorded, so the stored raw result stays that of the
                    // latest FIRST or PREVIOUS load.
                    if (pagination.name != "NEXT") {
                        originalCommentReplyMap[topCommentFlow.value?.id.toString()] =
                            comments
                    }

                    val stagedCommentsListBasedOnBlockedUserList = mutableListOf<Comment>()

                    // Each comment whose author id is in the blocked list is dropped in every
                    // mode; the contentFilter check is then decided per mode.
                    val filteredCommentList: List<Comment> = comments
                        .filter { comment ->
                            val isBlocked = _commentsBlockedListFlow.value.map { it.blockedProfileID }
                                .contains(comment.author.id)
                            val isFiltered = comment.contentFilter?.contains("filtered") == true
                            // Profane comments of others are hidden only when filtering is on
                            if (profaneComment == ProfaneComment.FILTERED && !comment.isFromMe) {
                                !isBlocked && !isFiltered
                            } else {
                                !isBlocked
                            }
                        }
                        .map {
                            // Deleted comments stay in the list, but their text is replaced, with
                            // a separate message for deletions by the current user. Under CUSTOM,
                            // a non-null result of filteredTextForComment is stored as
                            // filteredText beside the text.
                            val text = when {
                                it.isDeletedByMe -> "This comment was deleted by you!"
                                it.isDeleted && !it.isDeletedByMe -> "This comment was deleted!"
                                else -> it.text
                            }
                            val filteredText = this@CommentSession.filteredTextForComment?.invoke(it)
                            if (filteredText != null && profaneComment == ProfaneComment.CUSTOM) {
                                it.copy(text = text, filteredText = filteredText)
                            } else {
                                it.copy(text = text)
                            }
                        }
                    // Comments already shown are skipped by id, so a refetched page adds no
                    // duplicates. The new ones go in front of the existing list.
                    for (iter in filteredCommentList) {
                        if(iter.id !in _commentsListFlow.value.map {
                                it.id
                            }
                        ){

                        stagedCommentsListBasedOnBlockedUserList.add(iter)}
                    }
                    _commentsLoadedFlow.value = false

                    _commentsListFlow.value =
                        stagedCommentsListBasedOnBlockedUserList + _commentsListFlow.value


                    commentReplyMap[topCommentFlow.value?.id.toString()] =
                        _commentsListFlow.value

                    _commentsLoadedFlow.value = true

                    // In a reply level, the top comment's repliesCount is refreshed; at the top
                    // level, the total count is refreshed instead.
                    if (commentReplyStackLast.comment != null) {
                        getCommentReplyCount(commentReplyStackLast.comment!!.id) { newReplies, error ->
                            newReplies?.let {
                                // The same staleness check is repeated, because the count request
                                // may return after the user has left this level.
                                if (commentReplyStack.lastOrNull()?.comment?.id != commentReplyStackLast.comment?.id) return@let
                                // Example: the server reports 10 replies and 2 of the fetched
                                // comments were filtered out, so repliesCount becomes 8. After a
                                // send, or for a NEXT page, the local repliesCount replaces the
                                // server value before subtracting.
                                val tempReplen = comments.size - filteredCommentList.size
                                val replyCount = if (!updatedBySend && pagination.name != "NEXT") {
                                    newReplies
                                } else {
                                    topCommentFlow.value!!.repliesCount
                                } - tempReplen
                                val replies =
                                    commentReplyStackLast.comment!!.copy(repliesCount = replyCount)
                                _topCommentFlow.value = replies
                                // The parent level's saved list and the top entry are rebuilt as
                                // in deleteComment, so both carry the new count.
                                val commentList =
                                    commentReplyStack[commentReplyStack.size - 2].list
                                val tempList = mutableListOf<Comment>()
                                for (iter in commentList) {
                                    if (iter.id == replies.id) {
                                        tempList.add(replies)
                                    } else {
                                        tempList.add(iter)
                                    }
                                }

                                val commentParent =
                                    commentReplyStack[commentReplyStack.size - 2].comment
                                commentReplyStack.removeLast()  // Remove TOP=> T.P
                                commentReplyStack.removeLast()  // Remove T.P
                                commentReplyStack.addLast(
                                    CommentReplyStack(
                                        commentParent,
                                        tempList
                                    )
                                )
                                commentReplyStack.addLast(
                                    CommentReplyStack(
                                        replies,
                                        listOf()
                                    )
                                )
                                updatedBySend = false
                            }
                            error?.let {
                                errorDelegate?.onError(error)
                            }
                        }
                    } else {
                        // Example: a server total of 50 with 3 comments of this page filtered out
                        // gives 47. Only the removals in this page are subtracted.
                        val removedBlockedCount = comments.size - filteredCommentList.size
                        commentClient.getCommentsCount(
                            GetCommentsRequestOptions(
                                commentSortFlow.value, null, null, null, true, null, null, true
                            )
                        ) { count, err ->
                            if (count != null) {
                                _commentsCountFlow.value = count
                                if (removedBlockedCount > 0) {
                                    _commentsCountFlow.value =
                                        _commentsCountFlow.value - (removedBlockedCount)
                                }
                            }
                            if (err != null) {
                                errorDelegate?.onError(err)
                            }
                        }
                    }
                } else {
                    // The !! relies on commentReplyMap having an entry whenever
                    // originalCommentReplyMap has one for this level; the branch above writes
                    // commentReplyMap every time it writes the original.
                    _commentsLoadedFlow.value = false
                    _commentsListFlow.value =
                        commentReplyMap[topCommentFlow.value?.id.toString()]!!
                    _commentsLoadedFlow.value = true
                }


            }
            // The error text goes to the delegate whether or not comments arrived.
            errorMessage?.let { errorDelegate?.onError(errorMessage) }
        }
        // A reply level asks for the opened comment's replies, and the top level asks for the
        // board's comments. Both use the current sort option.
        if (commentReplyStackLast.comment != null) {
            commentClient.getCommentReplies(
                GetCommentRepliesRequestOptions(commentReplyStackLast.comment!!.id,commentSortFlow.value, cacheResults = true),
                pagination = pagination,
                loadCommentCallback
            )
        } else {
            commentClient.getComments(GetCommentsRequestOptions(commentSortFlow.value, null, null, null, true, null, null, true),
                pagination = pagination, loadCommentCallback)
        }
    }

    /**
     * NEXT pages leave originalCommentReplyMap untouched and keep the local reply count in
     * loadHistory.
     */
    override fun loadNextHistory() {
        loadHistory(MelmeTixPagination.NEXT)
    }

    override fun loadPreviousHistory() {
        loadHistory(MelmeTixPagination.PREVIOUS)
    }

    /**
     * The visible list is saved into the current entry before pushing, and the close methods later
     * restore it. The new level starts with an empty visible list and loads its FIRST page.
     * Passing null pushes a top-level entry, as init does.
     */
    override fun openCommentReplies(comment: Comment?) {
        if (isReplyAllowed()) {

            commentReplyStack.lastOrNull()?.let {
                commentReplyStack[commentReplyStack.size - 1] =
                    it.copy(list = commentListFlow.value)
            }
            commentReplyStack.addLast(CommentReplyStack(comment))
            _topCommentFlow.value = commentReplyStack.last().comment
            _commentsListFlow.value = listOf()
            loadHistory(MelmeTixPagination.FIRST)
        } else {
            errorDelegate?.onError("Maximum Depth Reached")
            log(CommentSession::class.java, LogLevel.Error) { "Maximum Depth Reached" }
        }

    }

    /**
     * Clears the visible list so loadHistory adds the whole first page again instead of skipping
     * ids already shown. The level and the stack stay unchanged.
     */
    override fun reloadComments() {
        _commentsListFlow.value = listOf()
        loadHistory(MelmeTixPagination.FIRST)
    }

    /**
     * The block given to map puts the created report at the front of the reports flow and returns
     * it unchanged for callback.
     */
    override fun reportComment(commentId: String, callback: MelmeTixCallback<CommentReport>) {
        commentClient.createCommentReport(
            CreateCommentReportRequestOptions(commentId),
            map(callback) {
                _commentsReportsListFlow.value = listOf(it).plus(_commentsReportsListFlow.value)
                it
            }
        )
    }

    /**
     * Sends a reply to the opened comment, or a top-level comment at the top level. The choice
     * comes from the entry captured at the start, before suspending.
     */
    override fun sendComment(text: String, profileImageUrl: String?, melmeTixCallback: MelmeTixCallback<Unit>) {
        safeCallBack(melmeTixCallback) {
            val commentReplyStackLast = commentReplyStack.last()
            val comment = commentReplyStackLast.comment
            // Suspends until the client callback resumes it. An error message becomes a
            // MelmeTixException, which safeCallBack passes to melmeTixCallback.
            val data = suspendCancellableCoroutine<Comment> { cont ->
                _commentsLoadedFlow.value = false
                val commentSendCallback: MelmeTixCallback<Comment> = fun(
                    comment: Comment?,
                    errorMessage: String?,
                ) {
                    comment?.let {
                        cont.resume(it)
                    }
                    errorMessage?.let { cont.resumeWithException(MelmeTixException(it)) }
                }
                if (comment != null) {
                    commentClient.addCommentReply(
                        AddCommentReplyRequestOptions(
                            comment.id,
                            text,
                            imageUrl = profileImageUrl,
                        ),
                        commentSendCallback
                    )
                } else {
                    commentClient.addComment(
                        AddCommentRequestOptions(
                        text,
                        imageUrl = profileImageUrl
                    ), commentSendCallback)
                }
            }
            // The returned comment is appended at the end of the visible list, whereas loadHistory
            // puts fetched pages in front.
            _commentsListFlow.value = _commentsListFlow.value + listOf(data)
            commentReplyMap[_topCommentFlow.value?.id.toString()] =
                _commentsListFlow.value
            _commentsLoadedFlow.value = true
            // Example: a top comment with 4 replies becomes 5. The parent level's saved list and
            // the top entry are rebuilt with that copy, and updatedBySend makes the next count
            // refresh keep this value.
            if (comment != null) {
                val replies = comment.copy(repliesCount = topCommentFlow.value!!.repliesCount + 1)
                _topCommentFlow.value = replies
                val commentList = commentReplyStack[commentReplyStack.size - 2].list
                val tempList = mutableListOf<Comment>()
                for (iter in commentList) {
                    if (iter.id == replies.id) {
                        tempList.add(replies)
                    } else {
                        tempList.add(iter)
                    }
                }

                val commentParent =
                    commentReplyStack[commentReplyStack.size - 2].comment
                commentReplyStack.removeLast()  // Remove TOP=> T.P
                commentReplyStack.removeLast()  // Remove T.P
                commentReplyStack.addLast(CommentReplyStack(commentParent, tempList))
                commentReplyStack.addLast(CommentReplyStack(replies, listOf()))
                updatedBySend = true
            } else {
                // At the top level, only the total count changes, by one per sent comment.
                _commentsCountFlow.value = _commentsCountFlow.value + 1
            }
        }
    }

    /**
     * Only stores the option. It takes effect on the next loadHistory request, for example through
     * reloadComments.
     */
    override fun setCommentSortingOption(sortingOption: CommentSortingOptions) {
        _commentSortFlow.value = sortingOption
    }
    /**
     * Looks up the block record for the profile first, then unblocks by that record's id rather
     * than the profile id. A lookup error goes straight to callback, and the blocked list flow is
     * not refreshed here.
     */
    override fun unBlockUser(
        profileId: String,
        callback: MelmeTixCallback<MelmeTixEmptyResponse>
    ) {
        fun callbackInfo(info: BlockedInfo?, error: String?) {
            if (info != null) {
                user.unBlockProfile(info.id, callback)
            }
            if (error != null) {
                callback.invoke(null, error)
            }
        }
        user.getProfileBlockInfo(profileId, ::callbackInfo)
    }

    /**
     * The block given to map removes the report with this id from the reports flow, then passes
     * the result on to callback.
     */
    override fun unReportComment(
        commentReportId: String,
        callback: MelmeTixCallback<MelmeTixEmptyResponse>
    ) {
        commentClient.deleteCommentReport(
            DeleteCommentReportRequestOptions(commentReportId),
            map(callback) {
                _commentsReportsListFlow.value = _commentsReportsListFlow.value.filter { it.id != commentReportId }
                it
            }
        )
    }

}
