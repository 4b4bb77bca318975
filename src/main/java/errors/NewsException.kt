package errors

/**
 * A news list the backend answered with no items; message is the code of the empty list.
 */
class NewsException(message: String) : Exception(message)
