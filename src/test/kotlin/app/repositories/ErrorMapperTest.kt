/*
 * Checks how mapThrowable sorts failures into ErrorResult kinds and what text getMessageText gives
 * for each. HTTP errors are built from Retrofit error responses with a chosen code and body. A
 * JSON body with a message field yields that message. Otherwise the text is the code, a dash, and
 * either a fixed key for 404 and 412 or the exception's own message.
 */
package app.repositories

import app.exceptions.MessageException
import app.exceptions.StringException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ErrorMapperTest {

    /**
     * Response.error gives the exception the message "HTTP <code> Response.error()", which is what
     * the non-JSON and 500 cases show after the code.
     */
    private fun http(code: Int, body: String = "") = HttpException(Response.error<Any>(code, body.toResponseBody()))

    @Test
    fun eachFailureGetsItsKindOfErrorAndText() {
        assertTrue(mapThrowable(StringException("text")) is ErrorResult.StringError)
        assertEquals("offline", (mapThrowable(IOException("offline")) as ErrorResult.PlainError).message)
        assertTrue(mapThrowable(MessageException("shown")) is ErrorResult.MessageAndCodeError)
        assertEquals("boom", mapThrowable(IllegalStateException("boom")).getMessageText())
    }

    @Test
    fun httpErrorsKeepTheirCodeAndTheServersMessage() {
        // A 400 with a JSON message shows only the server's message, without the code.
        assertEquals("Name is missing", mapThrowable(http(400, """{"message":"Name is missing"}""")).getMessageText())
        assertEquals("400 - HTTP 400 Response.error()", mapThrowable(http(400, "not json")).getMessageText())
        assertEquals("404 - empty-view", mapThrowable(http(404)).getMessageText())
        assertEquals("412 - dsp-error", mapThrowable(http(412)).getMessageText())
        assertEquals("500 - HTTP 500 Response.error()", mapThrowable(http(500)).getMessageText())
    }
}
