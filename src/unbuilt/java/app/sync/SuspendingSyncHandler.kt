package app.sync

import app.api.AnalyticsApiResponse
import app.api.ApiException
import app.preload.SdkInitWaiter
import app.network.error.EmptyResponseBodyErrorRemote
import app.network.error.NullResponseErrorRemote
import app.response.RemoteResponseSuccess
import com.google.android.gms.internal.measurement.aa_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun <T> CoroutineScope.runSyncWithRetry(
    shouldRetryOnFailure: Boolean,
    call: suspend () -> AnalyticsApiResponse<T>?,
): Any {
    return try {
        // Waits for the SDK before the call is made
        if (shouldRetryOnFailure) SdkInitWaiter.awaitSdkInit()
        val response = call()
        when {
            (response == null) -> NullResponseErrorRemote()

            // A successful status with no body becomes EmptyResponseBodyErrorRemote, carrying the
            // HTTP code and message.
            response.raw.isSuccessful() -> response.body?.let { RemoteResponseSuccess(it) }
                ?: EmptyResponseBodyErrorRemote(
                    response.raw.code,
                    response.raw.message,
                )

            else -> aa_2.b(ApiException(response))
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation keeps propagating instead of being turned into an
        // error result.
        throw e
    } catch (e: Exception) {
        // Other exceptions from the wait or the call are passed to aa_2.b rather than thrown.
        aa_2.b(e)
    }
}
