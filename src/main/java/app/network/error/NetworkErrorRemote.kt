/*
 * RemoteError subtype that has no status code and holds only an optional message and cause.
 */
package app.network.error

data class NetworkErrorRemote(
    override val message: String?,
    override val cause: Exception?,
) : RemoteError()
