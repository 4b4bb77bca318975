/*
 * BlazeInternalResult variant that holds a single untyped value, which may be null.
 */
package app.network.error

public data class BlazeInternalSuccess(val value: Any?) : BlazeInternalResult()
