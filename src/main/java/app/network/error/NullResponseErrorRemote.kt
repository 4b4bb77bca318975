/*
 * RemoteError subtype whose code, message and cause all default to null, so it can be built
 * without arguments.
 */
package app.network.error

data class NullResponseErrorRemote(
    override val code: Int? = null,
    override val message: String? = null,
    override val cause: Exception? = null,
) : RemoteError()
