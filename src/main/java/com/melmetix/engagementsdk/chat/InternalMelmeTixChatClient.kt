/*
 * Handles chat room and membership calls outside any chat session. Each call runs through
 * BaseClient's safeCallBack, whose block gets the profile and configuration pair. Calls that need
 * a room's memberships URL first fetch the room with fetchChatRoom, the same helper ChatSession
 * uses to connect. Membership lists page by remembering the last page for each starting URL in
 * membershipPages, so NEXT and PREVIOUS follow that page's links.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.BaseClient
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import com.melmetix.engagementsdk.chat.data.remote.ChatRoomMembership
import com.melmetix.engagementsdk.chat.data.remote.ChatRoomTokenGate
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkApiClient
import com.melmetix.network.NetworkResult
import com.melmetix.utils.LogLevel
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.Once
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Chat room client: creates, updates and reads chat rooms, and the memberships of the current
 * profile. Every result goes to the callback on uiScope.
 */
internal class InternalMelmeTixChatClient(
    configurationOnce: Once<SdkConfiguration>,
    currentProfileOnce: Once<MelmeTixProfile>,
    sdkScope: CoroutineScope,
    uiScope: CoroutineScope,
    internal val networkApiClient: NetworkApiClient,
) : BaseClient(configurationOnce, currentProfileOnce, sdkScope, uiScope) {

    /** Last page of each membership list, keyed by its first URL, for NEXT and PREVIOUS. */
    private val membershipPages = HashMap<String, PaginationResponse<ChatRoomMembership>>()

    /**
     * Passes null as the room id to the shared create-or-update block; updateChatRoom passes the
     * room's id instead.
     */
    fun createChatRoom(
        title: String,
        visibility: Visibility,
        tokenGates: List<ChatRoomTokenGate> = emptyList(),
        callback: (ChatRoom?, String?) -> Unit,
    ) {
        safeCallBack(callback, CreateUpdateChatRoomLambda(null, this, title, visibility, tokenGates))
    }

    fun updateChatRoom(
        chatRoomId: String,
        title: String,
        visibility: Visibility,
        tokenGates: List<ChatRoomTokenGate> = emptyList(),
        callback: (ChatRoom?, String?) -> Unit,
    ) {
        safeCallBack(callback, CreateUpdateChatRoomLambda(chatRoomId, this, title, visibility, tokenGates))
    }

    fun getChatRoom(chatRoomId: String, callback: (ChatRoom?, String?) -> Unit) {
        safeCallBack(callback) { fetchChatRoom(chatRoomId, networkApiClient, it) }
    }

    /**
     * The room is fetched on every call to find its memberships URL, and a room without one fails
     * before any request. The POST carries no body, and the access token identifies the profile
     * being added.
     */
    fun addCurrentProfileToChatRoom(chatRoomId: String, callback: (ChatRoomMembership?, String?) -> Unit) {
        safeCallBack(callback) { pair ->
            val membershipsUrl = fetchChatRoom(chatRoomId, networkApiClient, pair).membershipsUrl
                ?: throw MelmeTixException("Chat room has no memberships url")
            val result = networkApiClient.post(membershipsUrl, null, pair.first.accessToken)
            log(NetworkResult::class.java, LogLevel.Debug, AddProfileProcessResultLog(result))
            // The response is parsed on Dispatchers.Default.
            withContext(Dispatchers.Default) { AddProfileProcessResult(result)(this) }
        }
    }

    /**
     * Sends a DELETE to the same memberships URL that the add call posts to.
     */
    fun deleteCurrentProfileFromChatRoom(chatRoomId: String, callback: (MelmeTixEmptyResponse?, String?) -> Unit) {
        safeCallBack(callback) { pair ->
            val membershipsUrl = fetchChatRoom(chatRoomId, networkApiClient, pair).membershipsUrl
                ?: throw MelmeTixException("Chat room has no memberships url")
            val result = networkApiClient.delete(membershipsUrl, pair.first.accessToken)
            log(NetworkResult::class.java, LogLevel.Debug, DeleteProfileProcessResultLog(result))
            processDeleteCurrentProfileResult(result)
        }
    }

    /** Chat rooms the current profile is a member of. */
    fun getCurrentProfileChatRoomList(
        pagination: MelmeTixPagination,
        callback: (List<ChatRoomMembership>?, String?) -> Unit,
    ) {
        safeCallBack(callback) { (profile, configuration) ->
            loadMemberships(configuration.profileChatRoomMembershipsUrl, pagination, profile.accessToken)
        }
    }

    /** Memberships, with their profiles, of one chat room. */
    fun getMembersOfChatRoom(
        chatRoomId: String,
        pagination: MelmeTixPagination,
        callback: (List<ChatRoomMembership>?, String?) -> Unit,
    ) {
        safeCallBack(callback) { pair ->
            val membershipsUrl = fetchChatRoom(chatRoomId, networkApiClient, pair).membershipsUrl
                ?: throw MelmeTixException("Chat room has no memberships url")
            loadMemberships(membershipsUrl, pagination, pair.first.accessToken)
        }
    }

    private suspend fun loadMemberships(
        firstUrl: String,
        pagination: MelmeTixPagination,
        accessToken: String,
    ): List<ChatRoomMembership> {
        // Pages are keyed by firstUrl, so each room's member list and the profile's own list page
        // independently. Example: FIRST on room A's URL stores A's page; NEXT on room B before B's
        // FIRST finds no entry and returns an empty list without a request.
        val url = when (pagination) {
            MelmeTixPagination.FIRST -> firstUrl
            MelmeTixPagination.NEXT -> membershipPages[firstUrl]?.next
            MelmeTixPagination.PREVIOUS -> membershipPages[firstUrl]?.previous
        } ?: return emptyList()
        val result = networkApiClient.get(url, accessToken)
        log(NetworkResult::class.java, LogLevel.Debug, ChatRoomMembershipsProcessResultMessage(result))
        val page = processChatRoomMembershipsResult(result)
        // Each request replaces the stored page for its list, so PREVIOUS from page 3 goes to page
        // 2, and then to page 1.
        membershipPages[firstUrl] = page
        return page.results
    }
}
