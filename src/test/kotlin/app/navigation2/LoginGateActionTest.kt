package app.navigation2

import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import app.auth.dsp.DeleteFanMeDspUserUseCase
import app.auth.dsp.GetExternalIdentitiesDspUseCase
import app.auth.dsp.GetFanMeConsentsDspUseCase
import app.auth.dsp.GetFavouritesDspUseCase
import app.auth.dsp.GetGuestConsentsDspUseCase
import app.auth.dsp.GetShowPrivacyPolicyDsp
import app.auth.dsp.GuestUserRepositoryHolder
import app.auth.dsp.PostFavouritesDspUseCase
import app.auth.dsp.PostInterestsDspUseCase
import app.auth.dsp.PutFanMeConsentsDspUseCase
import app.auth.dsp.PutGuestUserUseDspCase
import app.authentication.LoginFixtures
import app.authentication.druid.GetLoginUrlDspUseCase
import app.authentication.login.LoginDsp
import app.authentication.login.LoginManager
import app.authentication.login.NoLogin
import app.authentication.testConfig
import app.consents2.CreateGuestUserUseCase
import app.consents2.GetIsLimitAddTrackEnabled
import app.consents2.GuestAdIdShouldBeUpdatedUseCase
import app.repositories.ClubBackendRule
import app.session.Language
import app.session.Session
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The content routes' login gate: idle until the flows are handed over, a guest to the flow's welcome, anyone else to the caller. */
@RunWith(RobolectricTestRunner::class)
class LoginGateActionTest {
    @get:Rule val stub = ClubBackendRule()
    private val app by lazy { LoginFixtures(stub) }

    private fun nav() = NavHostController(ApplicationProvider.getApplicationContext()).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = "start") {
            composable("start") {}
            composable("loginDsp/{isDeleteAccount}") {}
        }
    }

    @Test
    fun theGateWaitsForTheFlowsThenSendsAGuestToWelcomeAndOthersToTheCaller() {
        val session = Session(testConfig(LoginManager.LOGIN_DSP))
        val manager = LoginManager(testConfig(LoginManager.LOGIN_DSP), app.guest)
        val nav = nav()
        var called = 0
        val gate = LoginGateAction(manager, nav) { called++ }

        gate()
        assertEquals("start", nav.currentDestination?.route)
        assertEquals(0, called)

        manager.noLogin = NoLogin(CreateGuestUserUseCase(app.guests), session)
        manager.loginDsp = LoginDsp(
            manager, GetLoginUrlDspUseCase(app.profiles), GuestUserRepositoryHolder(app.guests),
            GetShowPrivacyPolicyDsp(app.privacy), GetExternalIdentitiesDspUseCase(app.profiles),
            GuestAdIdShouldBeUpdatedUseCase(app.guests), PutGuestUserUseDspCase(app.guests),
            GetIsLimitAddTrackEnabled(app.guests), PutGuestUserUseDspCase(app.guests),
            GetGuestConsentsDspUseCase(app.consents), GetFanMeConsentsDspUseCase(app.consents),
            DeleteFanMeDspUserUseCase(app.profiles), PutFanMeConsentsDspUseCase(app.consents),
            GetFavouritesDspUseCase(app.profiles), PostFavouritesDspUseCase(app.profiles),
            PostInterestsDspUseCase(app.profiles), { app.profiles }, session, Language(code = "es"),
        )
        gate()
        assertEquals("loginDsp/{isDeleteAccount}", nav.currentDestination?.route)
        assertEquals(0, called)

        // Without a login flow the user is no guest: the caller's callback runs.
        val none = LoginManager(testConfig("guest"), app.guest).apply { noLogin = NoLogin(CreateGuestUserUseCase(app.guests), session) }
        LoginGateAction(none, nav()) { called++ }()
        assertEquals(1, called)
    }
}
