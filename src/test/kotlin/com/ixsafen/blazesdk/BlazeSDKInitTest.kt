package com.ixsafen.blazesdk

import app.network.error.ErrorReason
import app.preload.SdkInitWaiter
import appconfig.AppConfigurationsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.blaze.BlazeStandIn
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class BlazeSDKInitTest {

    @Test
    fun initAgainstTheStandInRegistersTheUserAndLoadsTheAppConfiguration() {
        val error = BlazeTestEnvironment.init()

        assertNull(error)
        assertTrue(BlazeSDK.sdkInitialized.get())
        assertTrue(SdkInitWaiter.initDeferred.isCompleted)
        val configurations = AppConfigurationsRepository.appConfigurations
        assertNotNull(configurations)
        assertEquals("2", configurations!!.configurations.analyticsMinAllowedBatchSize)
        assertEquals("share.example.org", configurations.universalLinksConfiguration?.shareDomain)
        assertTrue(BlazeTestEnvironment.standIn.users.values.any { it.externalUserId == "fan-1" })
        assertTrue(BlazeTestEnvironment.standIn.requests.contains("GET /v1.3/AppConfigurations"))
    }

    @Test
    fun initFailuresAreReportedByTheirCause() {
        // A key the backend rejects fails both calls: the key is reported as invalid.
        val badKey = BlazeTestEnvironment.init(apiKey = "unknown-key")
        assertEquals(ErrorReason.INVALID_API_KEY, badKey?.reason)
        assertEquals(false, BlazeSDK.sdkInitialized.get())

        // The user is registered but no configuration is served: the configuration is invalid.
        val noConfig = Files.createTempDirectory("blaze-no-config").toFile()
        File("stubs/blaze/data/stories.json").copyTo(File(noConfig, "stories.json"))
        val bareStandIn = BlazeStandIn(noConfig, setOf(BlazeTestEnvironment.API_KEY)).start()
        try {
            val missingConfig = BlazeTestEnvironment.init(baseUrl = bareStandIn.baseUrl, externalUserId = "fan-2")
            assertEquals(ErrorReason.INVALID_APP_CONFIG, missingConfig?.reason)
        } finally {
            bareStandIn.stop()
        }

        // An unknown country code fails the geo step after both calls succeeded.
        val badGeo = BlazeTestEnvironment.init(geoLocation = "XX")
        assertEquals(ErrorReason.INVALID_GEO_RESTRICTION_CODE, badGeo?.reason)

        // The shared SDK is left initialised for the other tests.
        assertNull(BlazeTestEnvironment.init())
    }
}
