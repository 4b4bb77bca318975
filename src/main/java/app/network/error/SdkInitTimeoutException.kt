package app.network.error

/**
 * Thrown when the SDK has not finished initialising within the wait limit.
 */
class SdkInitTimeoutException(override val message: String?) : Exception()
