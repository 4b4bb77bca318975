package app.exceptions

/**
 * A failure carrying a plain text from the backend.
 */
class StringException(message: String) : Exception(message)
