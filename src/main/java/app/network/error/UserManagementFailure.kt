/*
 * RemoteError variant with a nullable code, message and cause.
 */
package app.network.error

public data class UserManagementFailure(
  override val code: Int?,
  override val message: String?,
  override val cause: Exception?,
) : RemoteError() {
  /**
   * Leaves the code null when only a message and cause are known.
   */
  constructor(message: String?, cause: Exception?) : this(null, message, cause)
}
