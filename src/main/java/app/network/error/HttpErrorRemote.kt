/*
 * HttpError subtype with nullable code, message and cause, compared field by field.
 */
package app.network.error

data class HttpErrorRemote(
    override val code: Int?,
    override val message: String?,
    override val cause: Exception?,
) : HttpError()
