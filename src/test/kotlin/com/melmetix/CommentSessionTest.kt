package com.melmetix

import com.melmetix.comment.models.CommentReport
import com.melmetix.comment.models.CommentSortingOptions
import com.melmetix.common.model.BlockedInfo
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.melmetix.MelmeTixStandIn

@RunWith(RobolectricTestRunner::class)
class CommentSessionTest {
    private val server = MelmeTixStandIn().start()
    private val fan = MelmeTixHost(server)
    private val rival = MelmeTixHost(server)

    @After
    fun tearDown() {
        fan.close()
        rival.close()
        server.close()
    }

    private fun send(session: com.melmetix.comment.CommentSession, text: String) =
        assertNull(awaitCallback<Unit> { session.sendComment(text, null, it) }.second)

    @Test
    fun commentIsSentAndReadBackWithAReply() {
        val comments = fan.commentSession("match-report")
        eventually { comments.commentsLoadedFlow.value }
        send(comments, "Three points!")
        val top = comments.commentListFlow.value.single()

        // called on the main thread's stand-in, as the app does: from the test's thread they raced the
        // load callbacks that rebuild the reply stack there, and a reload could read the board's level
        fan.onUi { comments.openCommentReplies(top) }
        eventually { comments.topCommentFlow.value?.id == top.id && comments.commentsLoadedFlow.value }
        send(comments, "And a clean sheet")
        assertEquals(1, comments.topCommentFlow.value!!.repliesCount)
        // the replies' first load may land after the send and replace the list: reloading them shows the reply
        fan.onUi { comments.reloadComments() }
        eventually { comments.commentListFlow.value.map { it.text } == listOf("And a clean sheet") }
        val reply = comments.commentListFlow.value.single()
        assertEquals("And a clean sheet", reply.text)

        // The board allows one level of replies: the reply level is as deep as it goes.
        assertFalse(comments.isReplyAllowed())
        comments.openCommentReplies(reply)
        assertEquals("Maximum Depth Reached", fan.errors.last())
        assertEquals(top.id, comments.topCommentFlow.value!!.id)

        val readBack = rival.commentSession("match-report")
        eventually { readBack.commentListFlow.value.singleOrNull()?.repliesCount == 1 }
        rival.onUi { readBack.openCommentReplies(readBack.commentListFlow.value.single()) }
        eventually { readBack.commentListFlow.value.map { it.text } == listOf("And a clean sheet") }
    }

    @Test
    fun listHidesBlockedAndFilteredCommentsOfOthersAndMarksDeletedOnes() {
        val rivalComments = rival.commentSession("match-report")
        eventually { rivalComments.commentsLoadedFlow.value }
        send(rivalComments, "Rubbish referee")
        send(rivalComments, "Fair result")
        val fanComments = fan.commentSession("match-report")
        eventually { fanComments.commentListFlow.value.size == 1 }
        // The filtered comment is hidden from others and taken off their count.
        assertEquals(listOf("Fair result"), fanComments.commentListFlow.value.map { it.text })
        eventually { fanComments.commentCountFlow.value == 1 }
        eventually { rivalComments.commentListFlow.value.size == 2 }

        // Comments of a blocked profile are left out of the pages loaded once the blocked list is in
        // (a page that comes before it is filtered with the list held then).
        val (block, _) = awaitCallback<BlockedInfo> { fanComments.blockUser(rival.profile.id, it) }
        fanComments.getBlockedProfileList()
        eventually { fanComments.commentsBlockedListFlow.value == listOf(block) }
        send(fanComments, "Come on")
        fanComments.reloadComments()
        eventually { fanComments.commentListFlow.value.map { it.text } == listOf("Come on") }
        awaitCallback<MelmeTixEmptyResponse> { fanComments.unBlockUser(rival.profile.id, it) }

        val fair = rivalComments.commentListFlow.value.first { it.text == "Fair result" }
        awaitCallback<MelmeTixEmptyResponse> { rivalComments.deleteComment(fair.id, it) }
        assertEquals("This comment was deleted by you!", rivalComments.commentListFlow.value.first { it.id == fair.id }.text)
        val afterDelete = fan.commentSession("match-report")
        eventually {
            afterDelete.commentListFlow.value.map { it.text } == listOf("Come on", "This comment was deleted!")
        }
    }

    @Test
    fun reportsAreKeptPerProfileAndSortingTakesEffectOnReload() {
        val comments = fan.commentSession("match-report")
        eventually { comments.commentsLoadedFlow.value }
        send(comments, "First")
        send(comments, "Second")
        comments.setCommentSortingOption(CommentSortingOptions.OLDEST)
        fan.onUi { comments.reloadComments() }
        eventually { comments.commentListFlow.value.map { it.text } == listOf("First", "Second") }

        val first = comments.commentListFlow.value.first()
        val (report, _) = awaitCallback<CommentReport> { comments.reportComment(first.id, it) }
        assertEquals(listOf(report), comments.commentsReportsListFlow.value)
        assertEquals("pending", report!!.reportStatus)
        awaitCallback<MelmeTixEmptyResponse> { comments.unReportComment(report.id, it) }
        assertTrue(comments.commentsReportsListFlow.value.isEmpty())

        val closed = fan.commentSession("closed-board")
        eventually { closed.commentsLoadedFlow.value }
        val (_, error) = awaitCallback<Unit> { closed.sendComment("Anyone?", null, it) }
        assertEquals("{\"detail\":\"This board takes no comments.\"}", error)
    }

    @Test
    fun replyIsNotAllowedWhileTheBoardsDetailsHaveNotArrived() {
        // The stand-in has no such board: its details never arrive, so the board's depth is unknown.
        val comments = fan.commentSession("no-such-board")
        eventually { "Details not found" in fan.errors }
        assertFalse(comments.isReplyAllowed())
    }
}
