package com.melmetix

import com.melmetix.common.clients.MelmeTixProfileClient
import com.melmetix.common.model.BlockedInfo
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.MelmeTixCallback
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.melmetix.MelmeTixStandIn

@RunWith(RobolectricTestRunner::class)
class ProfileClientTest {
    private val server = MelmeTixStandIn().start()
    private val fan = MelmeTixHost(server)
    private val rival = MelmeTixHost(server)

    @After
    fun tearDown() {
        fan.close()
        rival.close()
        server.close()
    }

    @Test
    fun profileIsFetchedAndItsNicknameChanged() {
        val (profile, _) = awaitCallback<MelmeTixProfile> { fan.profileClient.getCurrentUserDetails(it) }
        // The rename starts only after the fetch has answered, so it acts on the profile just
        // read.
        val (renamed, error) = awaitCallback<MelmeTixProfile> { fan.profileClient.updateChatNickname("Ultra", it) }

        assertNull(error)
        assertEquals(profile!!.id, renamed!!.id)
        // Besides the callback's result, the rename also updates the client's current profile
        // flow.
        assertEquals("Ultra", fan.profileClient.currentProfileFlow.value!!.nickname)
        // The stored token brings the same profile back, with the new nickname.
        val again = MelmeTixProfileClient.getInstance(
            fan.configurationOnce, fan.uiScope, fan.sdkScope, fan.networkApiClient, fan.tokenStore
        )
        // A new instance built from the same token store reads the profile back from the server.
        assertEquals("Ultra", runBlocking { again.currentProfileOnce() }.nickname)
    }

    @Test
    fun aStoredTokenThatTheServerRejectsReachesTheCallbackAsAnError() {
        // Once the fan's own profile is in, its client no longer writes the token.
        fan.profile
        // Overwrites the token the fan's client stored; the client built next from the same store
        // uses it.
        fan.tokenStore.storeAccessToken("revoked")
        val client = MelmeTixProfileClient.getInstance(
            fan.configurationOnce, fan.uiScope, fan.sdkScope, fan.networkApiClient, fan.tokenStore
        )
        val (profile, error) = awaitCallback<MelmeTixProfile> { client.getCurrentUserDetails(it) }

        assertNull(profile)
        // The server's response body is passed on unchanged as the error text.
        assertEquals("{\"detail\":\"Authentication credentials were not provided.\"}", error)
    }

    @Test
    fun customDataAndAvatarReachTheServerThroughTheCallbackObjectForm() {
        // The same call as the lambda form, made through a MelmeTixCallback object that forwards
        // to awaitCallback's callback.
        val (updated, _) = awaitCallback<MelmeTixProfile> { done ->
            fan.profileClient.updateUserCustomData("{\"seat\":\"B12\"}", object : MelmeTixCallback<MelmeTixProfile>() {
                override fun onResponse(result: MelmeTixProfile?, error: String?) = done(result, error)
            })
        }
        val (withAvatar, _) = awaitCallback<MelmeTixProfile> {
            fan.profileClient.updateChatUserPic("https://img.example/fan.png", it)
        }

        assertEquals("{\"seat\":\"B12\"}", updated!!.customData)
        assertEquals("https://img.example/fan.png", withAvatar!!.avatarUrl)
        // The avatar update answers with the whole profile, so the custom data set by the earlier
        // call is still there.
        assertEquals("{\"seat\":\"B12\"}", withAvatar.customData)
    }

    @Test
    fun blockingAndUnblockingAProfile() {
        // Reading rival.profile makes sure the rival's profile exists on the server before it is
        // blocked.
        val rivalId = rival.profile.id
        val (block, _) = awaitCallback<BlockedInfo> { fan.profileClient.blockProfile(rivalId, it) }
        val (ids, _) = awaitCallback<List<String>> { fan.profileClient.getProfileBlockIds(it) }
        val (list, _) = awaitCallback<List<BlockedInfo>> { fan.profileClient.getBlockedProfileList(MelmeTixPagination.FIRST, it) }
        val (info, _) = awaitCallback<BlockedInfo> { fan.profileClient.getProfileBlockInfo(rivalId, it) }
        // The fan has blocked exactly one profile, so the id list holds only the rival.
        assertEquals(listOf(rivalId), ids)
        // The first page holds the same block the block call returned, compared with equals.
        assertEquals(listOf(block), list)
        assertEquals(block!!.id, info!!.id)

        awaitCallback<MelmeTixEmptyResponse> { fan.profileClient.unBlockProfile(block.id, it) }
        val (afterUnblock, error) = awaitCallback<BlockedInfo> { fan.profileClient.getProfileBlockInfo(rivalId, it) }
        assertNull(afterUnblock)
        // Once unblocked, the lookup gives a null result and this error text instead of an empty
        // record.
        assertEquals("No block found for profile $rivalId", error)
        // With no later page, NEXT gives nothing without asking the server.
        assertEquals(emptyList<BlockedInfo>(), awaitCallback<List<BlockedInfo>> {
            fan.profileClient.getBlockedProfileList(MelmeTixPagination.NEXT, it)
        }.first)
    }

    @Test
    fun serverErrorsSurfaceAsTheSdkErrorMessage() {
        // Blocks until the fan's profile is loaded before the failing calls are made.
        fan.profile
        val (blank, blankError) = awaitCallback<MelmeTixProfile> { fan.profileClient.updateChatNickname(" ", it) }
        // Uses the fan's own id, so the server refuses the block.
        val (self, selfError) = awaitCallback<BlockedInfo> { fan.profileClient.blockProfile(fan.profile.id, it) }

        assertNull(blank)
        assertEquals("{\"detail\":\"nickname may not be blank.\"}", blankError)
        assertNull(self)
        assertEquals("{\"detail\":\"A profile cannot block itself.\"}", selfError)
        assertEquals("Fan ${fan.profile.id.take(6)}", fan.profileClient.currentProfileFlow.value!!.nickname)
    }
}
