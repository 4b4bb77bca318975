/*
 * Fetches one comment board's details over the network with the current profile's access token and
 * hands the result to a callback.
 */
package com.melmetix.comment

import com.melmetix.BaseClient
import com.melmetix.comment.models.CommentBoard
import com.melmetix.comment.models.GetCommentBoardDetailRequestOptions
import com.melmetix.common.MelmeTixCallback
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.network.NetworkApiClient
import com.melmetix.network.processResult
import com.melmetix.utils.Once
import kotlinx.coroutines.CoroutineScope

/**
 * Reads comment boards.
 */
interface MelmeTixCommentBoardClient {
    fun getCommentBoardDetails(
        commentBoardRequestOptions: GetCommentBoardDetailRequestOptions,
        melmeTixCallback: MelmeTixCallback<CommentBoard>,
    )
}

/**
 * Takes the configuration and profile Once holders and both scopes only to pass them to
 * BaseClient; the network client is the only thing it keeps.
 */
internal class InternalMelmeTixCommentBoardClient(
    configurationOnce: Once<SdkConfiguration>,
    currentProfileOnce: Once<MelmeTixProfile>,
    sdkScope: CoroutineScope,
    uiScope: CoroutineScope,
    private val networkApiClient: NetworkApiClient,
) : BaseClient(configurationOnce, currentProfileOnce, sdkScope, uiScope), MelmeTixCommentBoardClient {

    override fun getCommentBoardDetails(
        commentBoardRequestOptions: GetCommentBoardDetailRequestOptions,
        melmeTixCallback: MelmeTixCallback<CommentBoard>,
    ) {
        // The block receives the profile and configuration as a destructured pair. The board id
        // replaces {comment_board_id} in the configured template, and a template without that
        // placeholder is requested unchanged.
        safeCallBack(melmeTixCallback) { (profile, configuration) ->
            networkApiClient.get(
                configuration.commentBoardDetailUrlTemplate
                    .replace("{comment_board_id}", commentBoardRequestOptions.commentBoardId),
                profile.accessToken
            ).processResult<CommentBoard>()
        }
    }
}
