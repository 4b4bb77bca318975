package errors

import java.io.IOException

/**
 * The fan's session could not be renewed after a 401: the user has to sign in again. An
 * IOException, so OkHttp hands it to the caller of the request.
 */
class ReauthenticationException : IOException("The session expired; sign in again")
