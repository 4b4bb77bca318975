/*
 * Public HttpError variant with a nullable code, message and cause, all passed explicitly.
 */
package app.network.error

public data class ServerHttpErrorRemote(
  override val code: Int?,
  override val message: String?,
  override val cause: Exception?,
) : HttpError()
