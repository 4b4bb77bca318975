/*
 * BlazeInternalResult variant that pairs an ErrorDomain and ErrorReason with a message and an
 * optional cause.
 */
package app.network.error

public data class BlazeInternalError(
  public val domain: ErrorDomain,
  public val reason: ErrorReason,
  public val message: String,
  public val cause: Exception?,
) : BlazeInternalResult()
