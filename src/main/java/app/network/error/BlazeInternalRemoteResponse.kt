package app.network.error

/**
 * Outcome of a call to the SDK's backend: a success carrying the body, or a [RemoteError].
 */
sealed class BlazeInternalRemoteResponse<out T>
