/*
 * Runs the DSP login and consents view models against ClubBackendRule with repositories and local
 * tables from LoginFixtures. session() builds a DSP-type Session that already holds guest-1, and
 * signIn walks the sign-in page to get SessionData for getFan. The login test checks the loaded
 * fan, the SFMCSdk profile id and the privacy-policy flag on the LoginManager it passes in, then a
 * rejected token. The consents test checks the guest path. Results are read from the view models'
 * state after polling with awaitMain.
 */
package app.login

import android.net.Uri
import android.os.Looper
import app.auth.dsp.DeleteFanMeDspUserUseCase
import app.auth.dsp.FanMeUserRepositoryHolder
import app.auth.dsp.GetConsentsDspUseCase
import app.auth.dsp.GetFanMeConsentsDspUseCase
import app.auth.dsp.GetGuestConsentsDspUseCase
import app.auth.dsp.GetPrivacyPolicyDspUseCase
import app.auth.dsp.GetShowPrivacyPolicyDsp
import app.auth.dsp.GetTokenUserDspUseCase
import app.auth.dsp.PutFanMeConsentsDspUseCase
import app.auth.dsp.PutGuestUserUseDspCase
import app.authentication.LoginFixtures
import app.authentication.druid.GetLoginUrlDspUseCase
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.LogoutUseCase
import app.consents2.SaveLimitAddTrackUseCase
import app.db.entity.GuestTable
import app.guest.GetLocalAuthRepository
import app.guest.GetLocalGuestUseCase
import app.login.dsp.LoginScreenDspViewModel
import app.notifications.usecase.PostAssociateGuestFanUseCase
import app.onboarding.model.SessionData
import app.onboarding.model.SubscriberDetails
import app.repositories.ClubBackendRule
import app.repositories.NotificationsRepository
import app.session.Language
import app.session.Session
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import consents.ConsentsDspViewModel
import either.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The DSP login and consents view models against the club backend and its sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginAndConsentsViewModelsTest {
    @get:Rule val stub = ClubBackendRule()
    /**
     * Lazy, so LoginFixtures is first built inside a test, after JUnit has applied the stub rule.
     */
    private val app by lazy { LoginFixtures(stub) }
    private val language = Language(id = "lang-es", code = "es", name = "Español")

    /**
     * Unwraps a Right; a Left makes the cast throw and fails the test there.
     */
    private fun <T> Either<*, T>.value(): T = (this as Either.Right).value

    /**
     * Polls done for up to 20 s, running the main looper's queued tasks on each pass and sleeping
     * 10 ms between passes; check throws "timed out" at the deadline.
     */
    private fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Each call gives a new Session of DSP login type whose guest id is guest-1, the id resolveUrl
     * puts in place of %guestid%.
     */
    private fun session() = Session(testConfig(LoginManager.LOGIN_DSP)).apply {
        guest = SubscriberDetails("guest-1", "", 1, 2, "", "", true, true, "es", 0)
    }

    /** Signs the fan in through the sign-in page and exchanges the redirect's code for tokens. */
    private fun signIn(): SessionData = runBlocking {
        val loginUrl = GetLoginUrlDspUseCase(app.profiles).fetchLoginUrlDsp().value().url
        val code = Uri.parse(app.signInRedirect(loginUrl)).getQueryParameter("code")!!
        // The token use case yields a nullable SessionData inside the Right; !! requires a value.
        GetTokenUserDspUseCase(app.profiles)(code).value()!!
    }

    @Test
    fun dspLoginLoadsTheSignedInFanAndSetsTheMarketingCloudProfile() {
        app.guest.row = GuestTable(uuid = "guest-1", majorVersionPrivacyPolicy = 2, minorVersionPrivacyPolicy = 1)
        val loginManager = LoginManager(testConfig(LoginManager.LOGIN_DSP), app.guest)
        val vm = LoginScreenDspViewModel(
            session(), app.preferences, GetLocalGuestUseCase(app.guest), GetTokenUserDspUseCase(app.profiles),
            LogoutUseCase(app.profiles), FanMeUserRepositoryHolder(app.profiles), language,
            GetShowPrivacyPolicyDsp(app.privacy), GetPrivacyPolicyDspUseCase(app.privacy),
            PostAssociateGuestFanUseCase(NotificationsRepository(stub.config, stub.api())), loginManager,
        )
        // %lang% takes the language id and %guestid% the session guest's id, so the two
        // placeholders become lang-es and guest-1 and the rest of the address stays as it was.
        assertEquals("https://club/lang-es/login?guest=guest-1", vm.resolveUrl("https://club/%lang%/login?guest=%guestid%"))

        // getFan loads the fan for these tokens; the wait ends when loading is false and fanUser
        // holds a non-null Right.
        vm.getFan(signIn())
        awaitMain { !vm.fanUserState.value.loading && vm.fanUserState.value.fanUser.value() != null }
        val fan = vm.fanUserState.value.fanUser.value()!!
        assertEquals("ana@example.org", fan.email)
        var profileId: String? = null
        // The profile id is read through requestSdk's callback and must equal the fan's uuid.
        SFMCSdk.requestSdk { profileId = it.identity.profileId }
        assertEquals(fan.uuid, profileId)
        // the fan accepted version 2.0 of the policy, the current one is 2.1
        assertEquals(false, loginManager.showPrivacyPolicy)

        // a token the backend does not know is a failed login
        vm.getFan(SessionData("unknown-token", ""))
        // Waits for loginScope to turn true, then expects the rejected token to have left a Left
        // in fanUser.
        awaitMain { vm.loginScope.value }
        assertTrue(vm.fanUserState.value.fanUser is Either.Left)
    }

    /**
     * Builds the DSP consents view model on the given session, with every use case wired to
     * LoginFixtures' repositories.
     */
    private fun consentsViewModel(session: Session) = ConsentsDspViewModel(
        language, session, GetConsentsDspUseCase(app.consents), GetLocalGuestUseCase(app.guest),
        GetLocalAuthRepository(app.auth), SaveLimitAddTrackUseCase(app.guest), LogoutUseCase(app.profiles),
        PutGuestUserUseDspCase(app.guests), GetGuestConsentsDspUseCase(app.consents),
        GetFanMeConsentsDspUseCase(app.consents), PutFanMeConsentsDspUseCase(app.consents), DeleteFanMeDspUserUseCase(app.profiles),
    )

    @Test
    fun withoutASessionTheGuestsConsentsAreRead() {
        app.guest.row = GuestTable(uuid = "guest-1")
        val vm = consentsViewModel(session())
        // hasGuestSession returns null for this session, which holds a guest but no sign-in
        // tokens.
        assertEquals(null, vm.hasGuestSession())
        awaitMain { vm.guestConsentsState.value.guestConsents.value() != null }
        // The guest's consents hold consent-terms alone.
        assertEquals(listOf("consent-terms"), vm.guestConsentsState.value.guestConsents.value()!!.consents.map { it.id })
    }
}
