/*
 * Builds a BlazeInternalError for the receiving domain with the given reason, an empty message and
 * no cause.
 */
package app.network.error

public fun ErrorDomain.internalError(reason: ErrorReason): BlazeInternalError =
  BlazeInternalError(this, reason, "", null)
