package com.melmetix.network

/**
 * Outcome of one request: the body text, or the kind of failure.
 */
sealed class NetworkResult {
    data class Success(val data: String) : NetworkResult()

    sealed class Error : NetworkResult() {
        /** The server answered with a status outside 2xx. */
        data class HttpError(val errorCode: Int, val errorBody: String?) : Error()

        /** The request never got an answer (connection, timeout). */
        data class NetworkError(val exception: Exception) : Error()

        /** Anything else that failed while making the request. */
        data class UnknownError(val exception: Exception) : Error()
    }
}
