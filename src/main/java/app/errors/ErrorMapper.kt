/*
 * Chooses an ErrorResult for a Throwable by its type, with the first matching branch winning. An
 * ApiException with code 404 gets fixed text, and every other exception keeps its own message or
 * an empty one.
 */
package app.errors

import errors.EmptyResultException
import app.exceptions.MessageException
import app.network.ApiException
import app.repositories.ErrorResult
import java.io.IOException
import java.net.UnknownHostException

object ErrorMapper {
    fun toErrorState(e: Throwable) = when (e) {
        is MessageException -> ErrorResult.StringError(e.message.orEmpty())
        is IOException, is UnknownHostException -> ErrorResult.PlainError(e.message.orEmpty())
        is ApiException -> when (e.code) {
            // Only 404 is singled out, so 412 falls to the else branch like any other code: 412
            // with message "x" gives "412 - x".
            404 -> ErrorResult.MessageAndCodeError("${e.code} - empty-view")
            else -> ErrorResult.MessageAndIndexError("${e.code} - ${e.message.orEmpty()}")
        }
        is EmptyResultException -> ErrorResult.MessageAndCodeError(e.message.orEmpty(), 0)
        else -> ErrorResult.MessageAndIndexError(e.message.orEmpty(), 0)
    }
}
