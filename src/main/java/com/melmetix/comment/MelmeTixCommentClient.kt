/*
 * Calls one comment board's endpoints to add, list, count and delete comments and replies, and to
 * create, list and delete comment reports. Each public method runs inside safeCallBack, which
 * supplies the current profile and SDK configuration, and each request carries the profile's
 * access token. Lists are paged: the last page fetched for each URL-and-query key is kept, and
 * NEXT or PREVIOUS follow that page's links, so they return an empty list until FIRST has run for
 * the same options. Returned comments are marked with whether the current profile wrote or deleted
 * them; reports come back as parsed.
 */
package com.melmetix.comment

import com.melmetix.BaseClient
import com.melmetix.comment.models.AddCommentReplyRequestOptions
import com.melmetix.comment.models.AddCommentRequestOptions
import com.melmetix.comment.models.Comment
import com.melmetix.comment.models.CommentReport
import com.melmetix.comment.models.CreateCommentReportRequestOptions
import com.melmetix.comment.models.DeleteCommentReportRequestOptions
import com.melmetix.comment.models.DeleteCommentRequestOptions
import com.melmetix.comment.models.GetCommentRepliesRequestOptions
import com.melmetix.comment.models.GetCommentReportsRequestOptions
import com.melmetix.comment.models.GetCommentsRequestOptions
import com.melmetix.common.MelmeTixCallback
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkApiClient
import com.melmetix.network.processResult
import com.melmetix.serialization.toJsonString
import com.melmetix.utils.Once
import com.melmetix.utils.PaginationResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Comments, replies and comment reports of one comment board.
 */
interface MelmeTixCommentClient {
    fun addComment(options: AddCommentRequestOptions, melmeTixCallback: MelmeTixCallback<Comment>)

    fun addCommentReply(options: AddCommentReplyRequestOptions, melmeTixCallback: MelmeTixCallback<Comment>)

    /**
     * pagination is FIRST, NEXT or PREVIOUS; NEXT and PREVIOUS depend on an earlier FIRST with the
     * same options.
     */
    fun getComments(
        options: GetCommentsRequestOptions,
        pagination: MelmeTixPagination,
        melmeTixCallback: MelmeTixCallback<List<Comment>>,
    )

    fun getCommentReplies(
        options: GetCommentRepliesRequestOptions,
        pagination: MelmeTixPagination,
        melmeTixCallback: MelmeTixCallback<List<Comment>>,
    )

    /**
     * Delivers only the total matching the options, not the comments.
     */
    fun getCommentsCount(options: GetCommentsRequestOptions, melmeTixCallback: MelmeTixCallback<Int>)

    fun getCommentRepliesCount(options: GetCommentRepliesRequestOptions, melmeTixCallback: MelmeTixCallback<Int>)

    fun deleteComment(options: DeleteCommentRequestOptions, melmeTixCallback: MelmeTixCallback<MelmeTixEmptyResponse>)

    fun createCommentReport(
        options: CreateCommentReportRequestOptions,
        melmeTixCallback: MelmeTixCallback<CommentReport>,
    )

    fun deleteCommentReport(
        options: DeleteCommentReportRequestOptions,
        melmeTixCallback: MelmeTixCallback<MelmeTixEmptyResponse>,
    )

    fun getCommentReports(
        options: GetCommentReportsRequestOptions,
        pagination: MelmeTixPagination,
        melmeTixCallback: MelmeTixCallback<List<CommentReport>>,
    )
}

/**
 * Comment client over the board's comment endpoints, with the current profile's access token.
 * Each list remembers its last page, so NEXT and PREVIOUS follow that page's links.
 */
internal class InternalMelmeTixCommentClient(
    configurationOnce: Once<SdkConfiguration>,
    currentProfileOnce: Once<MelmeTixProfile>,
    private val commentBoardId: String,
    sdkScope: CoroutineScope,
    uiScope: CoroutineScope,
    private val networkApiClient: NetworkApiClient,
) : BaseClient(configurationOnce, currentProfileOnce, sdkScope, uiScope), MelmeTixCommentClient {

    /**
     * Last page per list key (URL plus query), shared by getComments and getCommentReplies; each
     * fetch overwrites its entry.
     */
    private val commentPages = HashMap<String, PaginationResponse<Comment>>()
    /**
     * The same for report lists, kept apart from the comment pages.
     */
    private val reportPages = HashMap<String, PaginationResponse<CommentReport>>()

    /**
     * Comments and replies share one endpoint; only the board id is filled in.
     */
    private fun SdkConfiguration.commentsUrl() =
        commentsUrlTemplate.replace("{comment_board_id}", commentBoardId)

    /**
     * Optional filters are left out when null, so they are not sent at all; ordering and top_level
     * are always sent.
     */
    private fun GetCommentsRequestOptions.query() = listOfNotNull(
        "ordering" to sorting.ordering,
        "top_level" to topLevel.toString(),
        since?.let { "since" to it },
        until?.let { "until" to it },
        search?.let { "search" to it },
        repliedSince?.let { "replied_since" to it },
        repliedUntil?.let { "replied_until" to it },
    )

    /**
     * Replies come from the same comment listing, filtered by the parent comment's id.
     */
    private fun GetCommentRepliesRequestOptions.query() = listOf(
        "ordering" to sorting.ordering,
        "parent_comment_id" to commentId,
    )

    /** The server does not know who asks; whose comment it is comes from the author's id. */
    private fun Comment.forProfile(profile: MelmeTixProfile) = copy(
        isFromMe = author.id == profile.id,
        isDeletedByMe = isDeleted && deletedById == profile.id,
    )

    /** The link to follow for [pagination], given the first URL, its query and the last page. */
    private fun pageUrl(
        firstUrl: String,
        query: List<Pair<String, String>>,
        pagination: MelmeTixPagination,
        lastPage: PaginationResponse<*>?,
    ): Pair<String, List<Pair<String, String>>>? = when (pagination) {
        // FIRST uses the base URL with the query as parameters.
        MelmeTixPagination.FIRST -> firstUrl to query
        // NEXT and PREVIOUS follow the stored page's link with no extra parameters; no stored
        // page, or no link on it, gives null.
        MelmeTixPagination.NEXT -> lastPage?.next?.let { it to emptyList() }
        MelmeTixPagination.PREVIOUS -> lastPage?.previous?.let { it to emptyList() }
    }

    private suspend fun loadComments(
        profile: MelmeTixProfile,
        firstUrl: String,
        query: List<Pair<String, String>>,
        pagination: MelmeTixPagination,
    ): List<Comment> {
        // The key is the URL followed by the query list's text, such as url + "[(ordering, x),
        // (parent_comment_id, c1)]", so each filter set and each parent comment pages separately.
        val key = "$firstUrl$query"
        // A null link returns an empty list without a request and leaves the stored page as it
        // was.
        val (url, params) = pageUrl(firstUrl, query, pagination, commentPages[key]) ?: return emptyList()
        val page = networkApiClient.get(url, profile.accessToken, params)
            .processResult<PaginationResponse<Comment>>()
        // Saved after parsing, so the next NEXT or PREVIOUS follows this page's links.
        commentPages[key] = page
        // Each comment is remapped for the current profile before it is returned.
        return page.results.map { it.forProfile(profile) }
    }

    /**
     * Asks for a page of size 1 and reads only the total count from it, without touching the
     * stored pages.
     */
    private suspend fun countComments(
        profile: MelmeTixProfile,
        url: String,
        query: List<Pair<String, String>>,
    ): Int = networkApiClient.get(url, profile.accessToken, query + ("page_size" to "1"))
        .processResult<PaginationResponse<Comment>>().count

    /**
     * Shared by comments and replies: the fields map becomes the JSON body, and the created
     * comment is marked for the current profile.
     */
    private suspend fun postComment(
        profile: MelmeTixProfile,
        configuration: SdkConfiguration,
        fields: Map<String, String?>,
    ): Comment = networkApiClient.post(configuration.commentsUrl(), fields.toJsonString(), profile.accessToken)
        .processResult<Comment>().forProfile(profile)

    override fun addComment(options: AddCommentRequestOptions, melmeTixCallback: MelmeTixCallback<Comment>) {
        // custom_data and image_url go into the body map as given, even when null.
        safeCallBack(melmeTixCallback) { (profile, configuration) ->
            postComment(
                profile,
                configuration,
                mapOf("text" to options.text, "custom_data" to options.customData, "image_url" to options.imageUrl)
            )
        }
    }

    override fun addCommentReply(
        options: AddCommentReplyRequestOptions,
        melmeTixCallback: MelmeTixCallback<Comment>,
    ) {
        // The same as addComment plus parent_comment_id, which makes the new comment a reply.
        safeCallBack(melmeTixCallback) { (profile, configuration) ->
            postComment(
                profile,
                configuration,
                mapOf(
                    "text" to options.text,
                    "parent_comment_id" to options.parentCommentId,
                    "custom_data" to options.customData,
                    "image_url" to options.imageUrl
                )
            )
        }
    }

    override fun getComments(
        options: GetCommentsRequestOptions,
        pagination: MelmeTixPagination,
        melmeTixCallback: MelmeTixCallback<List<Comment>>,
    ) {
        // Board-level listing; the query carries top_level and any optional filters.
        safeCallBack(melmeTixCallback) { (profile, configuration) ->
            loadComments(profile, configuration.commentsUrl(), options.query(), pagination)
        }
    }

    override fun getCommentReplies(
        options: GetCommentRepliesRequestOptions,
        pagination: MelmeTixPagination,
        melmeTixCallback: MelmeTixCallback<List<Comment>>,
    ) {
        // Uses the same loader and page store as getComments; the parent id in the query keeps its
        // key separate.
        safeCallBack(melmeTixCallback) { (profile, configuration) ->
            loadComments(profile, configuration.commentsUrl(), options.query(), pagination)
        }
    }

    override fun getCommentsCount(options: GetCommentsRequestOptions, melmeTixCallback: MelmeTixCallback<Int>) {
        // Counts with the same filters getComments sends, ignoring any stored page.
        safeCallBack(melmeTixCallback) { (profile, configuration) ->
            countComments(profile, configuration.commentsUrl(), options.query())
        }
    }

    override fun getCommentRepliesCount(
        options: GetCommentRepliesRequestOptions,
        melmeTixCallback: MelmeTixCallback<Int>,
    ) {
        // Counts the replies under one parent with the replies query.
        safeCallBack(melmeTixCallback) { (profile, configuration) ->
            countComments(profile, configuration.commentsUrl(), options.query())
        }
    }

    override fun deleteComment(
        options: DeleteCommentRequestOptions,
        melmeTixCallback: MelmeTixCallback<MelmeTixEmptyResponse>,
    ) {
        // Fills both the board id and the comment id into the detail template.
        safeCallBack(melmeTixCallback) { (profile, configuration) ->
            networkApiClient.delete(
                configuration.commentDetailUrlTemplate
                    .replace("{comment_board_id}", commentBoardId)
                    .replace("{comment_id}", options.commentId),
                profile.accessToken
            ).processResult<MelmeTixEmptyResponse>()
        }
    }

    override fun createCommentReport(
        options: CreateCommentReportRequestOptions,
        melmeTixCallback: MelmeTixCallback<CommentReport>,
    ) {
        // Reports post to one fixed URL with the comment id and description as the JSON body; the
        // result is not remapped for the profile.
        safeCallBack(melmeTixCallback) { (profile, configuration) ->
            networkApiClient.post(
                configuration.commentReportsUrl,
                mapOf("comment_id" to options.commentId, "description" to options.description).toJsonString(),
                profile.accessToken
            ).processResult<CommentReport>()
        }
    }

    override fun deleteCommentReport(
        options: DeleteCommentReportRequestOptions,
        melmeTixCallback: MelmeTixCallback<MelmeTixEmptyResponse>,
    ) {
        // Only the report id is filled into its template; the board is not part of the URL.
        safeCallBack(melmeTixCallback) { (profile, configuration) ->
            networkApiClient.delete(
                configuration.commentReportDetailUrlTemplate
                    .replace("{comment_report_id}", options.commentReportId),
                profile.accessToken
            ).processResult<MelmeTixEmptyResponse>()
        }
    }

    override fun getCommentReports(
        options: GetCommentReportsRequestOptions,
        pagination: MelmeTixPagination,
        melmeTixCallback: MelmeTixCallback<List<CommentReport>>,
    ) {
        // The same paging as loadComments, written inline against reportPages, with the query
        // filtering by board and report status.
        safeCallBack(melmeTixCallback) { (profile, configuration) ->
            val query = listOf(
                "comment_board_id" to options.commentBoardId,
                "report_status" to options.reportStatus.key
            )
            // Keyed like the comment lists, so each board and status pair pages separately.
            val key = "${configuration.commentReportsUrl}$query"
            // No stored page, or no link on it, ends the block early with an empty list and sends
            // no request.
            val (url, params) = pageUrl(configuration.commentReportsUrl, query, pagination, reportPages[key])
                ?: return@safeCallBack emptyList()
            val page = networkApiClient.get(url, profile.accessToken, params)
                .processResult<PaginationResponse<CommentReport>>()
            // Saved so that later NEXT or PREVIOUS calls with the same filters follow this page's
            // links.
            reportPages[key] = page
            page.results
        }
    }
}
