/*
 * Turns any Throwable into an ErrorResult. The subtype is chosen by exception class and, for HTTP
 * errors, by status code. getMessageText then reads the message back out of whichever subtype was
 * built.
 */
package app.repositories

import app.exceptions.MessageException
import app.exceptions.StringException
import java.io.IOException
import java.net.UnknownHostException
import org.json.JSONObject
import retrofit2.HttpException

internal fun mapThrowable(e: Throwable): ErrorResult {
    return when (e) {
        is StringException -> ErrorResult.StringError(e.message.orEmpty())
        is IOException, is UnknownHostException -> ErrorResult.PlainError(e.message.orEmpty())
        is HttpException -> {
            when {
                // For a 400, the error body is parsed as JSON and its message field is used. A
                // missing body gives an empty message with index 0.
                e.code() == 400 -> try {
                    val errorMessage = e.response()?.errorBody()?.string()?.let { JSONObject(it) }?.getString("message")
                    ErrorResult.MessageAndIndexError(errorMessage ?: "", 0)
                } catch (exception: Exception) {
                    // If parsing fails, for example because the body isn't JSON or has no message
                    // field, the result falls back to the code, then " - ", then the exception
                    // message.
                    ErrorResult.MessageAndIndexError("${e.code()} - ${e.message.orEmpty()}")
                }
                e.code() == 204 -> ErrorResult.TextError(e.message.orEmpty())
                e.code() == 412 -> ErrorResult.MessageError("${e.code()} - dsp-error")
                e.code() == 404 -> ErrorResult.MessageAndCodeError("${e.code()} - empty-view")
                else -> ErrorResult.MessageAndIndexError("${e.code()} - ${e.message.orEmpty()}")
            }
        }
        is MessageException -> ErrorResult.MessageAndCodeError(e.message.orEmpty(), 0)
        else -> ErrorResult.MessageAndIndexError(e.message.orEmpty(), 0)
    }
}

/**
 * The when has no else branch, so it compiles only while it covers every ErrorResult subtype.
 */
internal fun ErrorResult.getMessageText() : String {
    return when (this) {
        is ErrorResult.PlainError -> this.message
        is ErrorResult.MessageAndCodeError -> this.message
        is ErrorResult.MessageAndIndexError -> this.message
        is ErrorResult.MessageError -> this.message
        is ErrorResult.StringError -> this.message
        is ErrorResult.TextError -> this.message
    }
}
