package com.melmetix.common.clients

import com.melmetix.common.AccessTokenDelegate
import com.melmetix.common.model.BlockedInfo
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.Stream
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.MelmeTixCallback
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkApiClient
import com.melmetix.utils.Once
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Every operation comes in two forms, a MelmeTixCallback and a (value, error) lambda, and the two
 * forms of a pair carry the same parameters. When adding an operation, add both forms so callers
 * of either style keep parity.
 */
interface MelmeTixProfileClient {
    /**
     * Typed as MutableStateFlow, so any holder of the client can write to it as well as collect
     * it. The value is nullable, while currentProfileOnce is not.
     */
    val currentProfileFlow: MutableStateFlow<MelmeTixProfile?>

    /**
     * Non-null counterpart of currentProfileFlow, obtained by invoking the Once in the way the
     * base client invokes sdkConfigurationOnce.
     */
    val currentProfileOnce: Once<MelmeTixProfile>

    /**
     * Deprecated alias of currentProfileFlow, declared separately so existing callers still
     * compile. An implementation must keep both members in step.
     */
    @Deprecated("Use currentProfileFlow instead")
    val currentUserFlow: MutableStateFlow<MelmeTixProfile?>

    /**
     * Deprecated alias of currentProfileOnce, kept only for existing callers.
     */
    @Deprecated("Use currentProfileOnce instead")
    val currentUserOnce: Once<MelmeTixProfile>

    /**
     * Stream of profile values, separate from the StateFlow-based currentProfileFlow.
     */
    val profileStream: Stream<MelmeTixProfile>

    /**
     * Deprecated alias of profileStream, kept only for existing callers.
     */
    @Deprecated("Use profileStream instead")
    val userStream: Stream<MelmeTixProfile>
    // Current User Profile Information
    /**
     * Get current user details from the client
     *
     * This call returns the MelmeTixProfile object from the client.
     */
    fun getCurrentUserDetails(callback: MelmeTixCallback<MelmeTixProfile>)

    /**
     * Get current user details from the client
     *
     * This call returns the MelmeTixProfile object from the client.
     */
    fun getCurrentUserDetails(callback: ((MelmeTixProfile?, String?) -> Unit))

    /**
     * Update the custom data information of the current user
     *
     * @param customData Provide custom data information of the user
     * @param callback callback with updated custom data for the user
     */
    fun updateUserCustomData(customData: String, callback: MelmeTixCallback<MelmeTixProfile>?)

    /**
     * Update the custom data information of the current user
     *
     * @param customData Provide custom data information of the user
     * @param callback callback with updated custom data for the user
     */
    fun updateUserCustomData(customData: String, callback: ((MelmeTixProfile?, String?) -> Unit))

    /**
     * Update the chat user nick name
     *
     * @param nickname nickname of the chat user
     * @param callback callback provide the success/failure of the request
     */
    fun updateChatNickname(nickname: String, callback: MelmeTixCallback<MelmeTixProfile>?)

    /**
     * Update the chat user nick name
     *
     * @param nickname nickname of the chat user
     * @param callback callback provide the success/failure of the request
     */
    fun updateChatNickname(nickname: String, callback: ((MelmeTixProfile?, String?) -> Unit))

    /**
     * Update the current user profile picture url
     *
     * @param url url of the uploaded image
     * @param callback callback provide the success/failure of the request
     */
    fun updateChatUserPic(url: String, callback: MelmeTixCallback<MelmeTixProfile>?)

    /**
     * Update the current user profile picture url
     *
     * @param url url of the uploaded image
     * @param callback callback provide the success/failure of the request
     */
    fun updateChatUserPic(url: String, callback: ((MelmeTixProfile?, String?) -> Unit))

    /**
     * This API will return the list of all user that current user has blocked
     *
     * @param pagination provide pagination information to fetching the data
     * @param callback it will provide call back with paginated user block info
     */
    fun getBlockedProfileList(
        pagination: MelmeTixPagination,
        callback: MelmeTixCallback<List<BlockedInfo>>,
    )

    /**
     * This API will return the list of all user that current user has blocked
     *
     * @param pagination provide pagination information to fetching the data
     * @param callback it will provide call back with paginated user block info
     */
    fun getBlockedProfileList(
        pagination: MelmeTixPagination,
        callback: ((List<BlockedInfo>?, String?) -> Unit),
    )

    /**
     * This will return block information related to a specific User Profile
     *
     * @param userProfileId profile id of the user
     * @param callback BlockedProfileInfo object of the user
     */
    fun getProfileBlockInfo(userProfileId: String, callback: MelmeTixCallback<BlockedInfo>?)

    /**
     * This will return block information related to a specific User Profile
     *
     * @param userProfileId profileId of the user
     * @param callback BlockedProfileInfo object of the user
     */
    fun getProfileBlockInfo(userProfileId: String, callback: ((BlockedInfo?, String?) -> Unit))

    /**
     * This API will enable current user to block the user with profile id
     *
     * @param profileId Profile id of the user that action will be performed
     * @param callback BlockedProfileInfo object of the user
     */
    fun blockProfile(profileId: String, callback: MelmeTixCallback<BlockedInfo>?)

    /**
     * This API will enable current user to block the user with profile id
     *
     * @param profileId Profile id of the user that action will be performed
     * @param callback BlockedProfileInfo object of the user
     */
    fun blockProfile(profileId: String, callback: ((BlockedInfo?, String?) -> Unit))

    /**
     * This API will enable current user to unblock the user with profile id
     *
     * @param profileId Profile id of the user that action will be performed
     * @param callback MelmeTixEmptyResponse is provided as call back response
     */
    fun unBlockProfile(profileId: String, callback: MelmeTixCallback<MelmeTixEmptyResponse?>?)

    /**
     * This API will enable current user to unblock the user with profile id
     *
     * @param profileId Profile id of the user that action will be performed
     * @param callback MelmeTixEmptyResponse is provided as call back response
     */
    fun unBlockProfile(profileId: String, callback: ((MelmeTixEmptyResponse?, String?) -> Unit))

    /**
     * This API will return list of BlockedProfile Ids
     *
     * @param callback List of the BlockedProfileIds will be provided as call back response
     */
    fun getProfileBlockIds(callback: MelmeTixCallback<List<String>?>?)

    /**
     * This API will return list of BlockedProfile Ids
     *
     * @param callback List of the BlockedProfileIds will be provided as call back response
     */
    fun getProfileBlockIds(callback: ((List<String>?, String?) -> Unit))

    companion object {
        // Each call builds a new InternalMelmeTixProfileClientImpl, so repeated calls do not share
        // one instance. Parameters list uiScope before sdkScope, but the constructor takes
        // sdkScope first. Keep the arguments in this swapped order when editing either signature.
        fun getInstance(
            configurationOnce: Once<SdkConfiguration>,
            uiScope: CoroutineScope,
            sdkScope: CoroutineScope,
            networkApiClient: NetworkApiClient,
            accessTokenDelegate: AccessTokenDelegate,
        ): MelmeTixProfileClient =
            InternalMelmeTixProfileClientImpl(
                configurationOnce,
                sdkScope,
                uiScope,
                networkApiClient,
                accessTokenDelegate,
            )
    }
}
