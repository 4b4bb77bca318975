package app.network.error

import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Classifies a failed backend call: HTTP errors by status, timeouts, other I/O failures as
 * network errors, unreadable bodies as parsing errors, anything else as unknown.
 */
fun Throwable.toRemoteError(): RemoteError {
    // Throwables that are not Exceptions, such as Errors, are classified with a null cause.
    val cause = this as? Exception
    // SocketTimeoutException extends IOException, so its branch must come before the IOException
    // one.
    return when (this) {
        is HttpException -> {
            val code = code()
            val message = message()
            // 503 is matched before the 5xx range, so it gets its own type, while 502 becomes
            // ServerHttpErrorRemote and 418 the plain HttpErrorRemote.
            when (code) {
                400 -> BadRequestHttpErrorRemote(code, message, cause)
                401 -> UnauthorizedHttpErrorRemote(code, message, cause)
                403 -> ForbiddenHttpErrorRemote(code, message, cause)
                404 -> NotFoundHttpErrorRemote(code, message, cause)
                409 -> ConflictHttpErrorRemote(code, message, cause)
                422 -> UnprocessableEntityHttpErrorRemote(code, message, cause)
                503 -> ServiceUnavailableHttpErrorRemote(code, message, cause)
                in 500..599 -> ServerHttpErrorRemote(code, message, cause)
                else -> HttpErrorRemote(code, message, cause)
            }
        }
        is SocketTimeoutException -> TimeoutErrorRemote(message, cause)
        is IOException -> NetworkErrorRemote(message, cause)
        is JsonParseException -> ParsingErrorRemote(message, cause)
        else -> UnknownErrorRemote(null, message, cause)
    }
}
