/*
 * Immutable HttpError subtype that holds an optional status code, message and cause.
 */
package app.network.error

data class ForbiddenHttpErrorRemote(
    override val code: Int?,
    override val message: String?,
    override val cause: Exception?,
) : HttpError()
