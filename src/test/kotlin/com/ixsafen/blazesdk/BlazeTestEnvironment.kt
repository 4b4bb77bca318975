package com.ixsafen.blazesdk

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.ixsafen.blazesdk.core.models.BlazeResult
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.blaze.BlazeStandIn
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Starts the backend stand-in once per test run and initialises the SDK against it. The SDK keeps
 * its state in process-wide objects, so the tests share one initialised SDK.
 */
object BlazeTestEnvironment {
    const val API_KEY = "test-api-key"

    val standIn: BlazeStandIn by lazy { BlazeStandIn(File("stubs/blaze/data"), setOf(API_KEY)).start() }

    /** Gives Robolectric's active network a Wi-Fi transport, as a connected device has. */
    fun connectWifi(context: Context) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
    }

    /** Runs [BlazeSDK.init] and waits for its outcome: null on success, else the error. */
    fun init(
        apiKey: String = API_KEY,
        baseUrl: String = standIn.baseUrl,
        externalUserId: String? = "fan-1",
        geoLocation: String? = null,
    ): BlazeResult.Error? {
        val application = ApplicationProvider.getApplicationContext<Application>()
        connectWifi(application)
        val done = CountDownLatch(1)
        var error: BlazeResult.Error? = null
        BlazeSDK.init(
            application = application,
            apiKey = apiKey,
            apiBaseUrl = baseUrl,
            externalUserId = externalUserId,
            geoLocation = geoLocation,
            completionBlock = { done.countDown() },
            errorBlock = {
                error = it
                done.countDown()
            },
        )
        check(done.await(20, TimeUnit.SECONDS)) { "init did not finish" }
        return error
    }
}
