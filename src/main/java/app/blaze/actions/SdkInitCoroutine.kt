/*
 * Initializes the SDK for a user by running the user fetch and the app fetch at the same time, and
 * both must succeed. On failure the init flags are cleared and onResult gets an error; on success
 * the init task is launched, the geo location is checked, the flags are set and initDeferred
 * releases waiters.
 */
package app.blaze.actions

import app.network.error.BlazeInternalError
import app.network.error.BlazeInternalRemoteResponseSuccess
import app.network.error.ErrorDomain
import app.network.error.ErrorReason
import app.parcel.getConnectionType
import app.blaze.BlazeExceptionHandler
import app.preload.SdkInitTask
import app.preload.SdkInitTask2
import app.preload.SdkInitWaiter
import app.preload.UserFetchTask
import app.view.util.launchOnIO
import app.view.util.isValidGeoLocation
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.models.BlazeResult
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun SdkInitCoroutine(
    externalUserId: String,
    geoLocation: String?,
    onInitialized: () -> Unit,
    onResult: (BlazeResult.Error) -> Unit,
) {
    // Each fetch runs in its own scope on Dispatchers.Default with a distinct handler index, and
    // awaitAll waits for both, throwing if either completes exceptionally.
    val fetchUserData = CoroutineScope(
        Dispatchers.Default + CoroutineName(SdkInitWaiter::class.java.simpleName) + BlazeExceptionHandler(0)
    ).async {
        UserFetchTask.run(externalUserId)
    }

    val fetchApp = CoroutineScope(
        Dispatchers.Default + CoroutineName(SdkInitWaiter::class.java.simpleName) + BlazeExceptionHandler(1)
    ).async {
        SdkInitTask2.run()
    }

    // gather requests
    val results = listOf(fetchUserData, fetchApp).awaitAll()


    // if any request failed, return error
    if (results.any { it !is BlazeInternalRemoteResponseSuccess<*> }) {
        BlazeSDK.sdkInitialized.set(false)
        BlazeSDK.isApiConfigured = false

        // An empty connection type means no internet; otherwise, if the user fetch (the first
        // result) succeeded, the app fetch failed and the error is INVALID_APP_CONFIG, and if the
        // user fetch failed the error is INVALID_API_KEY, whatever the app fetch returned.
        val error = getConnectionType().let {
            when {
                it.isNullOrEmpty() -> BlazeResult.Error(
                    domain = ErrorDomain.INITIALIZATION,
                    reason = ErrorReason.NO_INTERNET_CONNECTION,
                    message = "No Internet Connection",
                )

                results.first() is BlazeInternalRemoteResponseSuccess<*> -> BlazeResult.Error(
                    reason = ErrorReason.INVALID_APP_CONFIG
                )

                else -> BlazeResult.Error(reason = ErrorReason.INVALID_API_KEY)
            }
        }

        onResult(error)
        return
    }

    // Launched, not awaited; it waits for the init to complete, then starts the periodic jobs and
    // the preload.
    BlazeSDK.launchOnIO { SdkInitTask() }

    val result = isValidGeoLocation(geoLocation)
    // An invalid geo location returns here after SdkInitTask has already been launched, leaving
    // sdkInitialized unset and initDeferred incomplete.
    if (result is BlazeInternalError) {
        onResult(BlazeResult.Error(result.domain, result.reason, result.message, null))
        return
    }


    // The flag is set before initDeferred completes, so code resumed by the waiter already sees
    // the SDK as initialized.
    BlazeSDK.sdkInitialized.set(true)
    BlazeSDK.syncUserActivity()
    SdkInitWaiter.initDeferred.complete(Unit)
    onInitialized()
}
