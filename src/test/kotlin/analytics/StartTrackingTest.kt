/*
 * Starts MainActivity against the ClubBackendRule backend, with the app's settings given as
 * maker.* system properties. It then waits for the Tealium instance created at start to report the
 * privacy screen's view. The check covers the language in the data layer, the guest id the login
 * manager holds and the Tealium account name.
 */
package analytics

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.analytics2.TealiumHolder
import app.di2.idleUntil
import app.repositories.ClubBackendRule
import com.weldaria.maker.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.ClubBackend
import tealium.Tealium

/** The tracker the start fills reports what the app's screens show to Tealium. */
@RunWith(RobolectricTestRunner::class)
class StartTrackingTest {
    /**
     * Order 0 makes the backend rule wrap the compose rule, so the backend is up before the
     * activity launches.
     */
    @get:Rule(order = 0) val stub = ClubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    companion object {
        private val settings = mapOf("loginType" to "LoginDsp", "firebase.applicationId" to "1:1:android:1", "firebase.projectId" to "club", "firebase.apiKey" to "key")

        // Runs before any rule, so the properties exist when the activity is created. The keys are
        // read from ClubBackend so that the app sends the ones the backend holds.
        @JvmStatic @BeforeClass fun settings() {
            val keys = ClubBackend().keys
            (settings + mapOf("subscriptionKey" to keys.subscriptionKey, "xTenantAppKey" to keys.xTenantAppKey, "authorizationHeader" to keys.authorizationHeader))
                .forEach { (name, value) -> System.setProperty("maker.$name", value) }
        }

        // Removes every property set above, so later test classes in the same JVM start without
        // them.
        @JvmStatic @AfterClass fun clearSettings() {
            (settings.keys + listOf("subscriptionKey", "xTenantAppKey", "authorizationHeader")).forEach { System.clearProperty("maker.$it") }
        }
    }

    @Test
    fun theFirstScreenOfTheStartReachesTealiumWithTheLanguageAndTheGuestTheSetUpRegistered() {
        // Drops instances kept from earlier tests, so the lookup by name only finds one registered
        // after this point.
        Tealium.instances.clear()
        val model = compose.activity.appViewModel
        idleUntil { model.stateCurrent.value }
        // A DSP guest who has not read the privacy policy starts on it, which reports its view.
        fun views() = Tealium.instances["tealium_instance"]?.tracked.orEmpty().filter { it.eventName == "view" && it.dataLayer["content.screenName"] == "privacy" }
        compose.waitUntil(30_000) { views().isNotEmpty() }
        // single() also fails if the privacy view was reported more than once.
        val layer = views().single().dataLayer
        assertEquals("es", layer["content.language"])
        // the guest the set-up registered, which the session follows
        assertEquals(runBlocking { compose.activity.app.appComponent.loginManager.get().getGuestUserId() }, layer["user.guestId"])
        assertEquals("Club", TealiumHolder.tealium.config.accountName)
    }
}
