package com.weldaria.maker

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.repositories.ClubBackendRule
import com.google.firebase.remoteconfig.RemoteConfigServer
import faqs.FaqsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import app.di2.idleUntil
import content.awaitMain
import kotlinx.coroutines.runBlocking
import stubs.backend.ClubBackend
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule(order = 0) val stub = ClubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    companion object {
        /** The settings a start gives before the process starts: Firebase's options, the DSP login and the backend's keys; maintenance is on. */
        @JvmStatic @BeforeClass fun settings() {
            System.setProperty("maker.loginType", "LoginDsp")
            val keys = ClubBackend().keys
            mapOf("subscriptionKey" to keys.subscriptionKey, "xTenantAppKey" to keys.xTenantAppKey, "authorizationHeader" to keys.authorizationHeader)
                .forEach { (name, value) -> System.setProperty("maker.$name", value) }
            System.setProperty("maker.firebase.applicationId", "1:1:android:1")
            System.setProperty("maker.firebase.projectId", "club")
            System.setProperty("maker.firebase.apiKey", "key")
            RemoteConfigServer.publish(
                mapOf("ANDROID_IS_ACTIVE_MAINTENANCE_MODE" to "true", "ANDROID_MAINTENANCE_VERSION_LIMIT" to "3.11.5")
            )
        }

        @JvmStatic @AfterClass fun clearSettings() {
            listOf("firebase.applicationId", "firebase.projectId", "firebase.apiKey", "loginType", "subscriptionKey", "xTenantAppKey", "authorizationHeader")
                .forEach { System.clearProperty("maker.$it") }
            RemoteConfigServer.publish(emptyMap())
        }
    }

    @Test
    fun theStartRunsTheInitialSetUpAndTheLoginFlowSendsTheStoredGuestsEdit() {
        val model = compose.activity.appViewModel
        // the set-up's steps resume on the main looper, which waiting for Compose does not run
        idleUntil { model.stateCurrent.value }
        assertTrue(model.stateCurrent.value)
        val manager = compose.activity.app.appComponent.loginManager.get()
        assertTrue(model.user.value && manager.loginUrlAvailable)
        // the guest row's att identity went to the backend in the saved edit, and its uuid came back
        val uuid = runBlocking { manager.getGuestUserId() }
        assertEquals(listOf("att-token-1"), stub.backend.data.byId("dsp.guests", uuid!!)["externalEntities"])
    }

    @Test
    fun theStartOpensTheFlowsFirstStepAndAcceptingThePolicyLeadsToTheMainGraphsHomePage() {
        val model = compose.activity.appViewModel
        idleUntil { model.stateCurrent.value }
        // a DSP guest who has not read the privacy policy starts on it
        compose.waitUntil(30_000) { compose.onAllNodesWithTextCount("I accept the privacy policy") > 0 }
        compose.onNode(isToggleable()).performClick()
        // a first run asks for notifications next
        compose.waitUntil(30_000) { compose.onAllNodesWithTextCount("Stay up to date") > 0 }
        compose.onNodeWithText("Skip").performClick()
        // the main graph opens on its nav bar's first page, the home page with its news
        awaitMain { compose.onAllNodesWithTextCount("Victory at home") > 0 }
    }

    @Test
    fun aMaintenanceOfOlderVersionsLetsThisOneInAndAMandatoryUpdateIsAskedFor() {
        compose.waitUntil(5000) { compose.onAllNodesWithTextCount("Maintenance") > 0 }
        try {
            // maintenance below 3.9.0 only: this app's 3.11.0 is later, numerically
            RemoteConfigServer.publish(mapOf("ANDROID_IS_ACTIVE_MAINTENANCE_MODE" to "true", "ANDROID_MAINTENANCE_VERSION_LIMIT" to "3.9.0",
                "ANDROID_LATEST_APP_VERSION" to "3.12.0", "ANDROID_UPDATE_TYPE" to "mandatory"))
            compose.waitUntil(5000) { compose.onAllNodesWithTextCount("Update available") > 0 }
            assertEquals(0, compose.onAllNodesWithTextCount("Maintenance"))
        } finally {
            settings()
        }
    }

    @Test
    fun anOptionalUpdateIsOfferedInADialogThatContinueCloses() {
        compose.waitUntil(5000) { compose.onAllNodesWithTextCount("Maintenance") > 0 }
        try {
            RemoteConfigServer.publish(mapOf("ANDROID_LATEST_APP_VERSION" to "3.12.0", "ANDROID_UPDATE_TYPE" to "optional"))
            compose.waitUntil(5000) { compose.onAllNodesWithTextCount("A new version of the app is available") > 0 }
            compose.onNode(hasText("Continue") and hasAnyAncestor(isDialog())).performClick()
            compose.waitUntil(5000) { compose.onAllNodesWithTextCount("A new version of the app is available") == 0 }
        } finally {
            settings()
        }
    }

    @Test
    fun aLatestVersionWithANonNumericPartStillAsksForTheMandatoryUpdate() {
        compose.waitUntil(5000) { compose.onAllNodesWithTextCount("Maintenance") > 0 }
        try {
            // "0-rc" is no number and counts as 0: 3.12.0-rc is still later than this app's 3.11.0
            RemoteConfigServer.publish(mapOf("ANDROID_LATEST_APP_VERSION" to "3.12.0-rc", "ANDROID_UPDATE_TYPE" to "mandatory"))
            compose.waitUntil(5000) { compose.onAllNodesWithTextCount("Update available") > 0 }
        } finally {
            settings()
        }
    }

    @Test
    fun theAppStartsWithTheRemoteConfigGateAndItsViewModelsComeFromTheFactory() {
        compose.waitUntil(5000) { compose.onAllNodesWithTextCount("Maintenance") > 0 }
        compose.onNodeWithText("The app is under maintenance. Try again later").assertExists()

        // the app's view model came from the view-model factory, over the graph's login manager
        val app = ApplicationProvider.getApplicationContext<MakerApplication>()
        assertSame(app.appComponent.loginManager.get(), compose.activity.appViewModel.loginManager)
        val viewModel = ViewModelProvider(compose.activity)[FaqsViewModel::class.java]
        assertSame(viewModel, ViewModelProvider(compose.activity)[FaqsViewModel::class.java])
    }
}

private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
    onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
