package errors

/**
 * A list the backend answered with no data; message is the error code.
 */
class NoDataException(message: String) : Exception(message)
