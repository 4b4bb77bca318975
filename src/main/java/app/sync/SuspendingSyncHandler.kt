package app.sync

import app.network.error.BlazeInternalRemoteResponse
import app.network.error.BlazeInternalRemoteResponseSuccess
import app.preload.SdkInitWaiter
import app.network.error.EmptyResponseBodyErrorRemote
import app.network.error.NullResponseErrorRemote
import app.network.error.toRemoteError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun <T> CoroutineScope.runSyncWithRetry(
    shouldRetryOnFailure: Boolean,
    call: suspend () -> Response<T>?,
): BlazeInternalRemoteResponse<T> {
    return try {
        // Waits for the SDK before the call is made
        if (shouldRetryOnFailure) SdkInitWaiter.awaitSdkInit()
        val response = call()
        when {
            (response == null) -> NullResponseErrorRemote()

            // A successful status with no body becomes EmptyResponseBodyErrorRemote, carrying the
            // HTTP code and message.
            response.isSuccessful -> response.body()?.let { BlazeInternalRemoteResponseSuccess(it) }
                ?: EmptyResponseBodyErrorRemote(
                    response.code(),
                    response.message(),
                )

            else -> HttpException(response).toRemoteError()
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation keeps propagating instead of being turned into an
        // error result.
        throw e
    } catch (e: Exception) {
        // Other exceptions from the wait or the call are classified rather than thrown.
        e.toRemoteError()
    }
}

/**
 * Makes a backend call once the SDK is initialised and classifies its outcome.
 */
internal suspend fun <T> safeApiCall(call: suspend () -> Response<T>?): BlazeInternalRemoteResponse<T> =
    coroutineScope { runSyncWithRetry(true, call) }
