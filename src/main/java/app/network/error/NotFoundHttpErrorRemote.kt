/*
 * HttpError subtype with the same three nullable fields as its HttpError siblings.
 */
package app.network.error

data class NotFoundHttpErrorRemote(

    override val code: Int?,
    override val message: String?,
    override val cause: Exception?,

) : HttpError()
