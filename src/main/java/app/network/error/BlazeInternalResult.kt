package app.network.error

/**
 * Outcome of an SDK operation: [BlazeInternalSuccess] or [BlazeInternalError].
 */
sealed class BlazeInternalResult
