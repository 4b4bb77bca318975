package com.melmetix

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.melmetix.MelmeTixStandIn

/**
 * The SDK's example: the host opens a session on a program, the program loads, and a comment
 * sent on the program's board reads back from the server in another user's session.
 */
@RunWith(RobolectricTestRunner::class)
class MelmeTixExampleTest {
    private val server = MelmeTixStandIn().start()
    private val fan = MelmeTixHost(server)
    private val otherFan = MelmeTixHost(server)

    @After
    fun tearDown() {
        fan.close()
        otherFan.close()
        server.close()
    }

    @Test
    fun hostOpensSessionLoadsProgramAndReadsBackItsComment() {
        val session = fan.contentSession("derby-day")
        val program = runBlocking { session.programOnce() }
        assertEquals("Derby day: Maker FC v Rovers", program.title)
        eventually { session.isReceivingRealtimeUpdates }
        assertTrue(fan.tracked.contains("configuration Maker Club"))

        val comments = fan.commentSession("match-report")
        eventually { comments.commentsLoadedFlow.value }
        // sendComment's callback result is Unit, so only the error half is checked; a null error
        // means the server took the comment.
        val (_, error) = awaitCallback<Unit> { comments.sendComment("What a header!", null, it) }
        assertNull(error)

        val readBack = otherFan.commentSession("match-report")
        eventually { readBack.commentListFlow.value.any { it.text == "What a header!" } }
        // single() also fails the test if the board holds anything besides this one comment.
        val comment = readBack.commentListFlow.value.single()
        assertEquals(fan.profile.id, comment.author.id)
        // isFromMe is judged from the reading session's side: the author is fan's profile but
        // otherFan is reading, so it is false.
        assertEquals(false, comment.isFromMe)
        eventually { readBack.commentCountFlow.value == 1 }
        session.close()
    }
}
