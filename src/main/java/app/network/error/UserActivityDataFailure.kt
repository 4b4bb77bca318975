/*
 * RemoteError variant whose fields all default to null, so any of them may be omitted.
 */
package app.network.error

public data class UserActivityDataFailure(
  override val code: Int? = null,
  override val message: String? = null,
  override val cause: Exception? = null,
) : RemoteError()
