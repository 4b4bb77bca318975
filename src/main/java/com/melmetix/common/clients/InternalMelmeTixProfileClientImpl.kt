/*
 * Keeps the current profile and its blocks in step with the server. The constructor launches one
 * load on sdkScope that sets currentProfileFlow or, if the load throws, loadFailure.
 * currentProfileOnce waits on both, and the requests await it for the access token, so none is
 * sent before the load ends, and awaiting rethrows the load's exception if the load failed. Each
 * request body runs in the base class's safeCallBack, which hands it the SdkConfiguration.
 * blockedProfilesPage carries the last blocks page between getBlockedProfileList calls so that
 * NEXT and PREVIOUS can follow its links.
 */
package com.melmetix.common.clients

import com.melmetix.common.AccessTokenDelegate
import com.melmetix.common.model.BlockedInfo
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.common.toNewCallback
import com.melmetix.engagementsdk.FlowStream
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.Stream
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.MelmeTixCallback
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkApiClient
import com.melmetix.network.processResult
import com.melmetix.serialization.toJsonString
import com.melmetix.utils.LogLevel
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.Once
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Profile client over the server's profile and profile-block endpoints. On creation it loads the
 * profile of the stored access token, or creates a new profile and stores its token.
 */
internal class InternalMelmeTixProfileClientImpl(
    private val configurationOnce: Once<SdkConfiguration>,
    sdkScope: CoroutineScope,
    uiScope: CoroutineScope,
    private val networkApiClient: NetworkApiClient,
    private val accessTokenDelegate: AccessTokenDelegate,
) : InternalMelmeTixProfileBaseClient(configurationOnce, sdkScope, uiScope), MelmeTixProfileClient {

    /**
     * Null until the load in init succeeds, and replaced after each successful updateProfile. It
     * is publicly mutable, and the deprecated currentUserFlow returns this same object.
     */
    override val currentProfileFlow: MutableStateFlow<MelmeTixProfile?> = MutableStateFlow(null)
    /** Why loading the profile failed, so calls awaiting it fail with that rather than wait for ever. */
    private val loadFailure = MutableStateFlow<Exception?>(null)
    /**
     * The takeIf check runs each time the flow is collected, not once. If the profile is not yet
     * loaded, the combine does one of three things: it yields the profile once one is set, yields
     * null while both flows are still null, or throws the stored exception once loadFailure is
     * set. For example, if init catches a network error, the waiting collector receives that
     * error.
     */
    override val currentProfileOnce: Once<MelmeTixProfile> = Once(flow {
        // A loaded profile is read straight from its flow; only a wait for it also watches the load.
        emitAll(currentProfileFlow.takeIf { it.value != null }
            ?: currentProfileFlow.combine(loadFailure) { profile, failure -> profile ?: failure?.let { throw it } })
    })

    /**
     * The deprecated aliases return the same objects as their replacements, so reading or writing
     * through them acts on the profile state itself.
     */
    @Deprecated("Use currentProfileFlow instead")
    override val currentUserFlow: MutableStateFlow<MelmeTixProfile?> get() = currentProfileFlow

    @Deprecated("Use currentProfileOnce instead")
    override val currentUserOnce: Once<MelmeTixProfile> get() = currentProfileOnce

    override val profileStream: Stream<MelmeTixProfile> = FlowStream(currentProfileFlow, uiScope)

    @Deprecated("Use profileStream instead")
    override val userStream: Stream<MelmeTixProfile> get() = profileStream

    /** Blocks of the last page fetched, so NEXT and PREVIOUS can follow its links. */
    private var blockedProfilesPage: PaginationResponse<BlockedInfo>? = null

    /**
     * Construction does not wait: the launch returns at once, and the configuration is awaited
     * inside it. An exception is logged and also kept in loadFailure, which is what ends the waits
     * on currentProfileOnce. The load is not retried here.
     */
    init {
        sdkScope.launch {
            try {
                currentProfileFlow.value = loadProfile(configurationOnce())
            } catch (e: Exception) {
                log(LogLevel.Error) { e }
                loadFailure.value = e
            }
        }
    }

    private suspend fun loadProfile(configuration: SdkConfiguration): MelmeTixProfile {
        val accessToken = accessTokenDelegate.getAccessToken()
        return if (accessToken == null) {
            networkApiClient.post(configuration.profileUrl).processResult<MelmeTixProfile>().also {
                // Runs only after processResult has returned a profile, so a failed creation
                // stores no token.
                accessTokenDelegate.storeAccessToken(it.accessToken)
            }
        } else {
            networkApiClient.get(configuration.profileUrl, accessToken).processResult()
        }
    }

    /** Patches the current profile with [fields] and makes the answer the current profile. */
    private suspend fun updateProfile(
        configuration: SdkConfiguration,
        fields: Map<String, String>,
    ): MelmeTixProfile {
        // Waits for the loaded profile first, so an update requested before the load ends is held
        // until it does, and throws the load's exception if the load failed.
        val profile = currentProfileOnce()
        val url = configuration.profileDetailUrlTemplate.replace("{profile_id}", profile.id)
        // The fields are sent as a JSON body. For example, mapOf("nickname" to "n1") is sent as
        // {"nickname":"n1"} to the template with {profile_id} replaced by the current profile's
        // id.
        val updated = networkApiClient.patch(url, fields.toJsonString(), profile.accessToken)
            .processResult<MelmeTixProfile>()
            // The token does not change with the profile's fields.
            .copy(accessToken = profile.accessToken)
        // Collectors of currentProfileFlow and profileStream see the patched profile, and later
        // awaits of currentProfileOnce read it.
        currentProfileFlow.value = updated
        return updated
    }

    /**
     * Like every public-callback overload here, this only converts the callback with toNewCallback
     * and delegates to the lambda overload. Where the type allows a null callback, it becomes a
     * lambda that does nothing.
     */
    override fun getCurrentUserDetails(callback: MelmeTixCallback<MelmeTixProfile>) =
        getCurrentUserDetails(callback.toNewCallback())

    override fun getCurrentUserDetails(callback: (MelmeTixProfile?, String?) -> Unit) {
        // No request is made here: the result is the loaded profile, or the wait for it.
        safeCallBack(callback) { currentProfileOnce() }
    }

    override fun updateUserCustomData(customData: String, callback: MelmeTixCallback<MelmeTixProfile>?) =
        updateUserCustomData(customData, callback.toNewCallback())

    /**
     * The three update methods differ only in the single key they send: custom_data here, and
     * nickname and avatar_url below.
     */
    override fun updateUserCustomData(customData: String, callback: (MelmeTixProfile?, String?) -> Unit) {
        safeCallBack(callback) { updateProfile(it, mapOf("custom_data" to customData)) }
    }

    override fun updateChatNickname(nickname: String, callback: MelmeTixCallback<MelmeTixProfile>?) =
        updateChatNickname(nickname, callback.toNewCallback())

    override fun updateChatNickname(nickname: String, callback: (MelmeTixProfile?, String?) -> Unit) {
        safeCallBack(callback) { updateProfile(it, mapOf("nickname" to nickname)) }
    }

    override fun updateChatUserPic(url: String, callback: MelmeTixCallback<MelmeTixProfile>?) =
        updateChatUserPic(url, callback.toNewCallback())

    override fun updateChatUserPic(url: String, callback: (MelmeTixProfile?, String?) -> Unit) {
        safeCallBack(callback) { updateProfile(it, mapOf("avatar_url" to url)) }
    }

    override fun getBlockedProfileList(
        pagination: MelmeTixPagination,
        callback: MelmeTixCallback<List<BlockedInfo>>,
    ) = getBlockedProfileList(pagination, callback.toNewCallback())

    override fun getBlockedProfileList(
        pagination: MelmeTixPagination,
        callback: (List<BlockedInfo>?, String?) -> Unit,
    ) {
        safeCallBack(callback) { configuration ->
            val url = when (pagination) {
                // FIRST always restarts at the blocks endpoint, whatever page was read before.
                MelmeTixPagination.FIRST -> configuration.profileBlocksUrl
                MelmeTixPagination.NEXT -> blockedProfilesPage?.next
                MelmeTixPagination.PREVIOUS -> blockedProfilesPage?.previous
            } ?: return@safeCallBack emptyList()
            val page = networkApiClient.get(url, currentProfileOnce().accessToken)
                .processResult<PaginationResponse<BlockedInfo>>()
            // Stored only after the response parses, so a failed request keeps the old position.
            // For example, FIRST stores page 1 and NEXT then follows page 1's next link. Once the
            // last page is stored, a further NEXT gives an empty list.
            blockedProfilesPage = page
            page.results
        }
    }

    override fun getProfileBlockInfo(userProfileId: String, callback: MelmeTixCallback<BlockedInfo>?) =
        getProfileBlockInfo(userProfileId, callback.toNewCallback())

    override fun getProfileBlockInfo(userProfileId: String, callback: (BlockedInfo?, String?) -> Unit) {
        // Filters the blocks endpoint by blocked_profile_id and keeps the first match. With no
        // match it throws rather than giving a null result.
        safeCallBack(callback) { configuration ->
            networkApiClient.get(
                configuration.profileBlocksUrl,
                currentProfileOnce().accessToken,
                listOf("blocked_profile_id" to userProfileId)
            ).processResult<PaginationResponse<BlockedInfo>>().results.firstOrNull()
                ?: throw MelmeTixException("No block found for profile $userProfileId")
        }
    }

    override fun blockProfile(profileId: String, callback: MelmeTixCallback<BlockedInfo>?) =
        blockProfile(profileId, callback.toNewCallback())

    override fun blockProfile(profileId: String, callback: (BlockedInfo?, String?) -> Unit) {
        // The response is the new block. Its id, not the profile id, is what unBlockProfile needs
        // later.
        safeCallBack(callback) { configuration ->
            networkApiClient.post(
                configuration.profileBlocksUrl,
                mapOf("blocked_profile_id" to profileId).toJsonString(),
                currentProfileOnce().accessToken
            ).processResult<BlockedInfo>()
        }
    }

    override fun unBlockProfile(profileId: String, callback: MelmeTixCallback<MelmeTixEmptyResponse?>?) =
        unBlockProfile(profileId, callback.toNewCallback())

    /** [profileId] here is the id of the block, as [BlockedInfo.id] gives it. */
    override fun unBlockProfile(profileId: String, callback: (MelmeTixEmptyResponse?, String?) -> Unit) {
        // No lookup from a profile id to a block id happens here. getProfileBlockInfo is the call
        // in this class that yields the block for a profile.
        safeCallBack(callback) { configuration ->
            networkApiClient.delete(
                configuration.profileBlockDetailUrlTemplate.replace("{block_id}", profileId),
                currentProfileOnce().accessToken
            ).processResult<MelmeTixEmptyResponse>()
        }
    }

    override fun getProfileBlockIds(callback: MelmeTixCallback<List<String>?>?) =
        getProfileBlockIds(callback.toNewCallback())

    override fun getProfileBlockIds(callback: (List<String>?, String?) -> Unit) {
        // Reads the results of a single response only: its pagination links are not followed, and
        // blockedProfilesPage is not touched.
        safeCallBack(callback) { configuration ->
            networkApiClient.get(configuration.profileBlockIdsUrl, currentProfileOnce().accessToken)
                .processResult<PaginationResponse<String>>().results
        }
    }
}
