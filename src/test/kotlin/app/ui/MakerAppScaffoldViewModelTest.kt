/*
 * Tests a scaffold view model built over the stubbed backend. Building it records the first run as
 * seen, both in preferences and in the login manager. Resolving an address the backend links to
 * nothing yields an empty link. The settings flag reads true once and then false. `stripQuery`
 * drops both query and fragment. The view model's work finishes asynchronously, so reads go
 * through `await`, which runs the main looper between tries.
 */
package app.ui

import android.os.Looper
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.login.NoLogin
import app.authentication.testConfig
import app.consents2.CreateGuestUserUseCase
import app.consents2.GetIsLimitAddTrackEnabledChange
import app.repositories.ClubBackendRule
import app.repositories.DeeplinkRepository
import app.session.Session
import deeplink.GetDeeplinkGeneratorUseCase
import either.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric supplies the Android `Looper` whose main-looper shadow `await` idles.
 */
@RunWith(RobolectricTestRunner::class)
class MakerAppScaffoldViewModelTest {
    @get:Rule val stub = ClubBackendRule()
    /**
     * Lazy, so the fixtures are built on first use inside a test, after JUnit has applied the
     * rule; a plain initializer would run when the test instance is constructed, before the rule.
     */
    private val app by lazy { LoginFixtures(stub) }

    /**
     * Makes up to 100 tries, 50 ms apart, so it waits about five seconds at most, and returns null
     * if every read was null. A false Boolean is non-null, so it ends the wait; callers that need
     * a specific value map the others to null.
     */
    private fun <T> await(read: () -> T?): T? {
        var value: T? = null
        repeat(100) {
            if (value == null) {
                // Runs the messages queued on the main thread, so work posted there moves on
                // before the next read.
                shadowOf(Looper.getMainLooper()).idle()
                value = read()
                if (value == null) Thread.sleep(50)
            }
        }
        return value
    }

    @Test
    fun theScaffoldMarksTheFirstRunGeneratesDeepLinksAndReadsTheSettingsFlagOnce() {
        val config = testConfig("")
        val manager = LoginManager(config, app.guest)
        manager.noLogin = NoLogin(CreateGuestUserUseCase(app.guests), Session(config))
        val model = MakerAppScaffoldViewModel(
            GetDeeplinkGeneratorUseCase(DeeplinkRepository(stub.config, stub.api())),
            GetIsLimitAddTrackEnabledChange(app.guests), app.preferences, manager,
        )
        // the first run is stored as seen
        assertEquals(false, await { runBlocking { app.preferences.getBoolean("IS_FIRST_TIME_APP") } })
        // `takeIf` turns true into null, so the wait goes on until the flag has actually become
        // false.
        assertEquals(false, await { manager.isFirstTimeApp.takeIf { !it } })

        // an address the backend links to nothing gives an empty link: the scaffold then opens the address itself
        model.getDeeplinkGenerator("https://club.example.org/tickets?season=2024")
        // A Left state fails the cast inside the read and fails the test at once; a timeout
        // returns null and fails at `!!`.
        assertEquals("", await { (model.deeplinkState.value.url as Either.Right).value }!!.url)

        runBlocking { app.preferences.putBoolean("OPEN_SETTINGS", true) }
        // The flag was written just above, and the first read returns true. The next assertion
        // shows that the read also clears it.
        assertTrue(model.getSettingsOpen())
        assertFalse(model.getSettingsOpen())
    }

    /**
     * Calls `stripQuery` on the class itself, with no view model built. For example, `?id=1#top`
     * is removed in full.
     */
    @Test
    fun aLinkTheGeneratorCannotResolveOpensAtItsAddressWithoutTheQuery() {
        // the address the scaffold opens when the generator fails: the path keeps its one leading slash
        assertEquals("https://club.example/news/news-1", MakerAppScaffoldViewModel.stripQuery("https://club.example/news/news-1?id=1#top"))
    }
}
