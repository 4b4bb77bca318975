/*
 * RemoteError subtype that can also keep the raw response text; the secondary constructor leaves
 * that text null.
 */
package app.network.error

data class ParsingErrorRemote(
    val rawResponse: String?,
    override val message: String?,
    override val cause: Exception?,
) : RemoteError() {
    constructor(message: String?, cause: Exception?) : this(null, message, cause)
}
