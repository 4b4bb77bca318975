/*
 * Internal HttpError variant with a nullable code, message and causing exception.
 */
package app.network.error

internal data class UnauthorizedHttpErrorRemote(
  override val code: Int?,
  override val message: String?,
  override val cause: Exception?,
) : HttpError()
