/*
 * Tests the More tab's view model against the stub club backend. A helper wires the model from
 * repositories and use cases that all share one ClubBackendRule and its login fixtures; each test
 * then reads the state flows the model publishes or runs an action on it. Both tests save the JVM
 * default Locale first and set it back at the end, since one test sets it and the language change
 * rewrites it.
 */
package app.ui.more

import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.GetSponsorsByFormatUseCase
import app.consents2.LogoutUseCase
import app.repositories.ClubBackendRule
import app.repositories.ConfigRepository
import app.repositories.LanguageRepository
import app.repositories.SponsorsRepository
import app.session.Language
import app.session.Session
import app.user.GetLocalFanUseCase
import content.awaitMain
import domain.usecases.GetAppLanguagesUseCase
import domain.usecases.GetSocialNetworksUseCase
import domain.usecases.SaveUserLanguageUseCase
import androidx.activity.ComponentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** The More tab's view model: social networks, the app's languages and the sponsors, from the club backend. */
@RunWith(RobolectricTestRunner::class)
class MoreViewModelTest {
    @get:Rule val stub = ClubBackendRule()

    /**
     * Lazy so the fixtures are built at first use inside a test, after the rule has applied, not
     * when the test instance is constructed.
     */
    private val fixtures by lazy { LoginFixtures(stub) }

    private fun viewModel(session: Session): MoreViewModel {
        val languages = LanguageRepository(stub.config, stub.api(), fixtures.guest)
        val sponsors = GetSponsorsByFormatUseCase(SponsorsRepository(stub.config, stub.api()))
        // The one sponsors use case fills two constructor parameters, and the model starts on
        // English, which the language test expects to become Spanish.
        return MoreViewModel(
            session, Language(code = "en"), fixtures.preferences, mutableListOf(), GetLocalFanUseCase(fixtures.fan),
            GetSocialNetworksUseCase(ConfigRepository(stub.config, stub.api())), LogoutUseCase(fixtures.profiles),
            GetAppLanguagesUseCase(languages, LoginManager(session.config, fixtures.guest)), SaveUserLanguageUseCase(languages),
            sponsors, sponsors,
        )
    }

    @Test
    fun loadsTheSocialNetworksAndTheAppLanguagesWithTheCurrentOneSelected() {
        val before = Locale.getDefault()
        // With both the default locale and the model's language set to en, en is the entry the
        // assertion below expects to be marked selected.
        Locale.setDefault(Locale("en"))
        val vm = viewModel(Session(testConfig("guest")))
        // Polls on the main thread until both flows hold a Right with a non-null value; a Right
        // holding null does not end the wait.
        awaitMain { vm.uiState.value.socialNetworks.let { it is either.Either.Right && it.value != null } &&
            vm.languagesState.value.languages.let { it is either.Either.Right && it.value != null } }
        val networks = (vm.uiState.value.socialNetworks as either.Either.Right).value!!
        assertEquals(listOf("twitter", "instagram"), networks.map { it.type })
        val languages = (vm.languagesState.value.languages as either.Either.Right).value!!
        assertEquals(listOf("es" to false, "en" to true), languages.map { it.locale to it.isSelected })
        Locale.setDefault(before)
    }

    /** The language sheet's choice: saved on the guest, the locale set, the activity recreated. */
    @Test
    fun choosingALanguageSavesItSetsTheLocaleAndRecreatesTheActivity() {
        val before = Locale.getDefault()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val vm = viewModel(Session(testConfig("guest")))
        // The action is invoked like a function and suspends, so it runs inside runBlocking; its
        // Language is the app.model type, not the session one.
        runBlocking { ChangeLanguageAction(vm, app.model.Language("lang-es", "Español", "es", "ES", isMain = true), activity)() }
        assertEquals("es", runBlocking { fixtures.guest.getGuest() }?.language)
        assertEquals("es" to "es", vm.language.code to Locale.getDefault().language)
        // Idling runs the main-thread work the action left queued; only after that is the activity
        // expected to be destroyed.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isDestroyed)
        Locale.setDefault(before)
    }
}
