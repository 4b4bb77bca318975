package app.network.error

/**
 * Defines the error when a response body is empty
 */
internal data class EmptyResponseBodyErrorRemote(
  override val code: Int?,
  override val message: String?,
  override val cause: Exception?,
) : RemoteError() {
  /**
   * Use when there is no underlying exception; cause is set to null.
   */
  constructor(code: Int?, message: String?) : this(code, message, null)
}
