/*
 * RemoteError variant whose code, message and cause all default to null, so it needs no arguments.
 */
package app.network.error

public data class UnknownErrorRemote(
  override val code: Int? = null,
  override val message: String? = null,
  override val cause: Exception? = null,
) : RemoteError()
