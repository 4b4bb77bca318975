/*
 * Runs two MelmeTixHost clients, fan and rival, on one MelmeTixStandIn server that each test
 * instance starts. It checks that what one side does in a chat room reaches the other.
 * connectedChat takes a content session's chat session, attaches a Heard listener that records
 * every callback, and waits for the default room before a short pause. Messages from the other
 * side arrive later by polling, so assertions on them go through eventually. awaitCallback turns
 * callback APIs into a (result, error) pair, and tearDown closes both clients before the server.
 */
package com.melmetix

import com.melmetix.engagementsdk.MessageListener
import com.melmetix.engagementsdk.chat.InternalMelmeTixChatClient
import com.melmetix.engagementsdk.chat.Visibility
import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import com.melmetix.engagementsdk.chat.data.remote.ChatRoomMembership
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.chat.data.remote.PinMessageInfo
import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.melmetix.MelmeTixStandIn
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class ChatSessionTest {
    /**
     * A new server for each test instance, so rooms and messages do not carry over between tests.
     */
    private val server = MelmeTixStandIn().start()
    private val fan = MelmeTixHost(server)
    private val rival = MelmeTixHost(server)

    @After
    fun tearDown() {
        // Clients are closed first and the server last.
        fan.close()
        rival.close()
        server.close()
    }

    /** Everything a chat session hands its message listener. */
    private class Heard : MessageListener {
        /**
         * Synchronized lists, because they are written from listener callbacks and read by the
         * test's eventually loops.
         */
        val messages: MutableList<MelmeTixChatMessage> = Collections.synchronizedList(mutableListOf())
        val history: MutableList<List<MelmeTixChatMessage>> = Collections.synchronizedList(mutableListOf())
        val pins: MutableList<PinMessageInfo> = Collections.synchronizedList(mutableListOf())
        override fun onNewMessage(message: MelmeTixChatMessage) { messages += message }
        /**
         * Each history page is kept as one entry, so a test can assert that exactly one page
         * arrived.
         */
        override fun onHistoryMessage(messages: List<MelmeTixChatMessage>) { history += messages }
        /**
         * Delete and unpin notices are ignored.
         */
        override fun onDeleteMessage(messageId: String) = Unit
        override fun onPinMessage(message: PinMessageInfo) { pins += message }
        override fun onUnPinMessage(pinMessageId: String) = Unit
    }

    /** A session on the derby program, connected to its default chat room, after its first poll. */
    private fun connectedChat(host: MelmeTixHost, heard: Heard) =
        host.contentSession("derby-day").chatSession.also { chat ->
            chat.messageListener = heard
            eventually { chat.currentChatRoomId == "derby-day-chat" }
            Thread.sleep(500)
        }

    @Test
    fun messageSentIsReceivedByPollingAndInHistory() {
        val rivalHeard = Heard()
        val rivalChat = connectedChat(rival, rivalHeard)
        val fanChat = connectedChat(fan, Heard())

        // awaitCallback blocks until sendMessage reports back, and returns the message or the
        // error.
        val (sent, error) = awaitCallback<MelmeTixChatMessage> { fanChat.sendMessage("Come on you Makers!", melmeTixCallback = it) }
        assertNull(error)
        // The rival gets the message only on a later poll.
        eventually { rivalHeard.messages.any { it.id == sent!!.id } }
        val received = rivalHeard.messages.first { it.id == sent!!.id }
        assertEquals("Come on you Makers!", received.message)
        assertEquals(fan.profile.id, received.senderId)
        // The fan's host also records a tracking entry that names the text and the room.
        assertTrue(fan.tracked.contains("message Come on you Makers! in derby-day-chat"))

        // Loading history returns the message sent earlier as the only item of one page.
        rivalChat.loadNextHistory()
        eventually { rivalHeard.history.isNotEmpty() }
        assertEquals(listOf(sent!!.id), rivalHeard.history.single().map { it.id })
    }

    @Test
    fun reactionsAndPinsReachTheOtherSide() {
        val fanHeard = Heard()
        val fanChat = connectedChat(fan, fanHeard)
        val rivalHeard = Heard()
        val rivalChat = connectedChat(rival, rivalHeard)
        val (sent, _) = awaitCallback<MelmeTixChatMessage> { fanChat.sendMessage("Penalty!", melmeTixCallback = it) }

        eventually { rivalHeard.messages.any { it.id == sent!!.id } }
        val seen = rivalHeard.messages.first { it.id == sent!!.id }
        // A reaction from the rival; a null second value means no error was reported.
        assertNull(awaitCallback<MelmeTixEmptyResponse> { rivalChat.sendMessageReaction(seen, "clap", it) }.second)
        val (pin, _) = awaitCallback<PinMessageInfo> { rivalChat.pinMessage(seen, it) }
        assertEquals("Penalty!", pin!!.messagePayload!!.message)

        eventually { fanHeard.pins.any { it.id == pin.id } }
        fanChat.loadNextHistory()
        eventually { fanHeard.history.isNotEmpty() }
        val reacted = fanHeard.history.single().single()
        // The fan sees the rival's clap counted once, but not among the fan's own reactions.
        assertEquals(mapOf("clap" to 1), reacted.emojiCountMap)
        assertTrue(reacted.myReactions.isEmpty())
        val (pinned, _) = awaitCallback<List<PinMessageInfo>> { fanChat.getPinMessageInfoList(MelmeTixPagination.FIRST, it) }
        assertEquals(listOf(sent!!.id), pinned!!.map { it.messageId })
    }

    @Test
    fun membershipsGateMembersOnlyRoomsAndUnknownRoomsFail() {
        // Built directly from the fan host's configuration, profile, scopes and network client, to
        // reach the chat room APIs.
        val chatClient = InternalMelmeTixChatClient(
            fan.configurationOnce, fan.profileClient.currentProfileOnce, fan.sdkScope, fan.uiScope, fan.networkApiClient
        )
        val (room, _) = awaitCallback<ChatRoom> { chatClient.getChatRoom("season-ticket-holders", it) }
        assertEquals(Visibility.members, room!!.visibility)
        // Joining makes the fan the room's only member.
        val (membership, _) = awaitCallback<ChatRoomMembership> { chatClient.addCurrentProfileToChatRoom(room.id, it) }
        val (members, _) = awaitCallback<List<ChatRoomMembership>> {
            chatClient.getMembersOfChatRoom(room.id, MelmeTixPagination.FIRST, it)
        }
        assertEquals(listOf(fan.profile.id), members!!.map { it.profile!!.id })
        assertEquals(room.id, membership!!.chatRoomId)

        // The rival connects to the members-only room without joining it, so posting fails with
        // the server's detail message.
        val rivalChat = rival.contentSession("pre-season").chatSession
        awaitCallback<Unit> { rivalChat.connectToChatRoom(room.id, it) }
        val (notSent, error) = awaitCallback<MelmeTixChatMessage> { rivalChat.sendMessage("Let me in", melmeTixCallback = it) }
        assertNull(notSent)
        assertEquals("{\"detail\":\"Only members may post in this chat room.\"}", error)

        val (_, missing) = awaitCallback<Unit> { rivalChat.connectToChatRoom("no-such-room", it) }
        // An empty id fails with a plain message, while the unknown id fails with the server's
        // JSON body.
        val (_, empty) = awaitCallback<ChatRoom> { chatClient.getChatRoom("", it) }
        assertEquals("{\"detail\":\"Not found.\"}", missing)
        assertEquals("ChatRoom Id cannot be Empty", empty)
    }

    @Test
    fun anImageThatCannotBeDownloadedIsReportedToTheSendCallback() {
        val fanChat = connectedChat(fan, Heard())
        // the stand-in holds no such image and answers 404
        val (notSent, error) = awaitCallback<MelmeTixChatMessage> {
            // A null text with an imageUrl sends an image message. The 404 for the image is
            // reported as an error, and no message is returned.
            fanChat.sendMessage(null, imageUrl = "${server.apiUrl}/images/no-such-image", melmeTixCallback = it)
        }
        assertNull(notSent)
        assertEquals("Failed To Upload Image", error)
    }
}
