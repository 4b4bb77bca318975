package errors

/**
 * A list the backend answered with no items; message is the code of the empty list.
 */
class EmptyResultException(message: String) : Exception(message)
