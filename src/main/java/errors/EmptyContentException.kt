package errors

/**
 * A content list the backend answered with no items; message is the code of the empty list.
 */
class EmptyContentException(message: String) : Exception(message)
