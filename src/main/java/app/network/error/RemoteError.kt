package app.network.error

/**
 * A failed backend call. Only the HTTP and a few other kinds carry a status code.
 */
sealed class RemoteError : BlazeInternalRemoteResponse<Nothing>() {
    open val code: Int? get() = null
    abstract val message: String?
    abstract val cause: Exception?
}

/**
 * A failed backend call that got an HTTP status; the subclass tells which status.
 */
sealed class HttpError : RemoteError()
