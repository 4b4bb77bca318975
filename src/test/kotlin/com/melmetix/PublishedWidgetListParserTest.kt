/*
 * Calls the published widget list parser directly on hand-made network results. A success body is
 * parsed into a page, and an empty body gives an empty page. An HTTP error becomes a
 * MelmeTixException with a fixed message, and a network error is rethrown as the very exception it
 * carries.
 */
package com.melmetix

import com.melmetix.engagementsdk.PublishedWidgetListParser
import com.melmetix.network.NetworkResult
import com.melmetix.utils.MelmeTixException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class PublishedWidgetListParserTest {
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    /**
     * Runs the parser and returns what it threw; a result that parses without throwing ends in a
     * failed cast here, which fails the test.
     */
    private fun failureOf(result: NetworkResult): Exception =
        runCatching { PublishedWidgetListParser(result)(scope) }.exceptionOrNull() as Exception

    @Test
    fun parsesPagesAndTurnsFailuresIntoExceptions() {
        val page = PublishedWidgetListParser(
            NetworkResult.Success("{\"next\":\"n\",\"results\":[{\"id\":\"w1\",\"kind\":\"text-poll\",\"options\":[{\"id\":\"o1\",\"vote_count\":3}]}]}")
        )(scope)
        assertEquals("n", page.next)
        assertEquals(3, page.results.single().options!!.single().voteCount)
        // An empty body gives a page with no results rather than a parse error.
        assertTrue(PublishedWidgetListParser(NetworkResult.Success(""))(scope).results.isEmpty())

        val http = failureOf(NetworkResult.Error.HttpError(500, null))
        assertTrue(http is MelmeTixException)
        // The 500 status is not in the message, only this fixed text.
        assertEquals("Some Error has Occurred", http.message)
        val offline = IOException("offline")
        assertSame(offline, failureOf(NetworkResult.Error.NetworkError(offline)))
    }
}
