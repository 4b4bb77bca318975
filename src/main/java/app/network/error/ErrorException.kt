package app.network.error

/**
 * Thrown by SDK operations that carry their failure as an exception; the global reporter passes
 * its error on to the host.
 */
class ErrorException(override val message: String?) : Exception()
