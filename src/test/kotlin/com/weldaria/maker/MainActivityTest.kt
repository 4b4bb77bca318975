package com.weldaria.maker

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.di2.SaveFavouritesEffect
import app.repositories.ClubBackendRule
import com.google.firebase.remoteconfig.RemoteConfigServer
import faqs.FaqsViewModel
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
        /** The settings a start gives before the process starts: Firebase's options; maintenance is on. */
        @JvmStatic @BeforeClass fun settings() {
            System.setProperty("maker.firebase.applicationId", "1:1:android:1")
            System.setProperty("maker.firebase.projectId", "club")
            System.setProperty("maker.firebase.apiKey", "key")
            RemoteConfigServer.publish(
                mapOf("ANDROID_IS_ACTIVE_MAINTENANCE_MODE" to "true", "ANDROID_MAINTENANCE_VERSION_LIMIT" to "3.11.5")
            )
        }

        @JvmStatic @AfterClass fun clearSettings() {
            listOf("applicationId", "projectId", "apiKey").forEach { System.clearProperty("maker.firebase.$it") }
            RemoteConfigServer.publish(emptyMap())
        }
    }

    /** A view-model component that builds one view model through the app's graph and counts its builds. */
    private class FaqsComponent(private val app: MakerApplication) : SaveFavouritesEffect() {
        var built = 0
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
            mapOf(FaqsViewModel::class.java to Provider<ViewModel> { built++; FaqsViewModel(app.appComponent.faqsRepository.get()) })
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }

    @Test
    fun theAppStartsWithTheRemoteConfigGateAndItsViewModelsComeFromTheComponent() {
        compose.waitUntil(5000) { compose.onAllNodesWithTextCount("Maintenance") > 0 }
        compose.onNodeWithText("The app is under maintenance. Try again later").assertExists()

        val app = ApplicationProvider.getApplicationContext<MakerApplication>()
        val component = FaqsComponent(app)
        app.viewModelComponent = { component }
        val viewModel = ViewModelProvider(compose.activity)[FaqsViewModel::class.java]
        assertSame(viewModel, ViewModelProvider(compose.activity)[FaqsViewModel::class.java])
        assertEquals(1, component.built)
    }
}

private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
    onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
