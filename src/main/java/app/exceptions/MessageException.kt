package app.exceptions

/**
 * A failure whose message is meant to be shown as it is.
 */
class MessageException(message: String) : Exception(message)
