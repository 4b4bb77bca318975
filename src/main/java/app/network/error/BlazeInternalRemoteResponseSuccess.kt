package app.network.error

/**
 * Holds the body of a successful backend call, typed by the call that produced it.
 */
public data class BlazeInternalRemoteResponseSuccess<out T>(val value: T) : BlazeInternalRemoteResponse<T>()
