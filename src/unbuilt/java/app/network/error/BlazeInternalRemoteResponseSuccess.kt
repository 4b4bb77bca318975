package app.network.error

/**
 * The value is untyped and nullable, so callers must cast it themselves.
 */
public data class BlazeInternalRemoteResponseSuccess(val value: Any?) : BlazeInternalRemoteResponse()
