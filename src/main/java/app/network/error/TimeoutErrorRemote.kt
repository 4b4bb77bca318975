/*
 * RemoteError variant that overrides only the message and cause, not the code.
 */
package app.network.error

public data class TimeoutErrorRemote(
  override val message: String?,
  override val cause: Exception?,
) : RemoteError()
