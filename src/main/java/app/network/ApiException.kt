package app.network

import retrofit2.Response

/**
 * An HTTP error answer of the backend: its status code and message.
 */
class ApiException(val code: Int, message: String?) : Exception(message) {
    constructor(response: Response<*>) : this(response.code(), response.message())
}
