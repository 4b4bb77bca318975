package errors

/**
 * A failure of the app's own rules (for example an empty standings table), with its message.
 */
class AppException(message: String) : Exception(message)
