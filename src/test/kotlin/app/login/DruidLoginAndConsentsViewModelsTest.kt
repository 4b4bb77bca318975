/*
 * Drives the Druid login and consents view models through a real sign-in against ClubBackendRule,
 * with LoginFixtures supplying the repositories and local tables. signIn fetches the login
 * address, follows the sign-in redirect and trades its code for SessionData. Each test puts that
 * data in a Session before building a view model on it. Work the view models start on their own is
 * observed by polling their state while awaitMain runs the Robolectric main looper.
 */
package app.login

import android.net.Uri
import android.os.Looper
import app.auth.dsp.GetShowPrivacyPolicyDsp
import app.authentication.LoginFixtures
import app.authentication.druid.ConvertFanToProspectUseCase
import app.authentication.druid.DeleteDruidRefreshTokenUseCase
import app.authentication.druid.DeleteFanMeUserDruidUseCase
import app.authentication.druid.GetConsentsDruidUseCase
import app.authentication.druid.GetDruidFanMeUserUseCase
import app.authentication.druid.GetGuestConsentsDruidUseCase
import app.authentication.druid.GetLoginUrlDruidUseCase
import app.authentication.druid.GetPrivacyPolicyDruidUseCase
import app.authentication.druid.GetProfileDruidDspUseCase
import app.authentication.druid.GetProspectConsentsUseCase
import app.authentication.druid.GetTokenProspectUserUseCase
import app.authentication.druid.PutGuestUserUseDruidCase
import app.authentication.druid.PutProspectUseCase
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents.ConsentsDruidViewModel
import app.consents.PutFanMeConsentsCoroutine
import app.consents2.LogoutUseCase
import app.consents2.SaveLimitAddTrackUseCase
import app.db.entity.GuestTable
import app.guest.GetLocalAuthRepository
import app.guest.GetLocalGuestUseCase
import app.notifications.usecase.PostAssociateGuestFanUseCase
import app.onboarding.model.SessionData
import app.repositories.ClubBackendRule
import app.repositories.NotificationsRepository
import app.session.Language
import app.session.Session
import either.Either
import kotlinx.coroutines.runBlocking
import login.druid.LoginScreenDruidViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Druid login and consents view models against the club backend and its sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class DruidLoginAndConsentsViewModelsTest {
    @get:Rule val stub = ClubBackendRule()
    /**
     * Lazy, so LoginFixtures is first built inside a test method, after JUnit has applied the stub
     * rule.
     */
    private val app by lazy { LoginFixtures(stub) }
    private val language = Language(id = "lang-es", code = "es", name = "Español")

    /**
     * Unwraps a Right; a Left makes the cast throw ClassCastException, so the test fails at that
     * point.
     */
    private fun <T> Either<*, T>.value(): T = (this as Either.Right).value

    /**
     * Polls done for up to 20 s: each pass runs the tasks queued on the Robolectric main looper,
     * so work posted to the main thread can progress, then sleeps 10 ms for background work; past
     * the deadline check throws "timed out".
     */
    private fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Signs Ana in through the Druid sign-in page and exchanges the redirect's code for tokens. */
    private fun signIn(): SessionData = runBlocking {
        val loginUrl = GetLoginUrlDruidUseCase(app.profiles).fetchLoginUrl().value().url
        // The redirect carries a code query parameter; the !! fails the sign-in if it is absent.
        val code = Uri.parse(app.signInRedirect(loginUrl, "ana@example.org")).getQueryParameter("code")!!
        // The token use case yields a nullable SessionData inside the Right, so both the Right and
        // a non-null value are required.
        GetTokenProspectUserUseCase(app.profiles)(code).value()!!
    }

    @Test
    fun druidLoginReadsTheSignedInProspect() {
        // The session below carries no guest, and the guest-1 expected in the placeholder
        // assertion matches this row's uuid.
        app.guest.row = GuestTable(uuid = "guest-1")
        val session = Session(testConfig(LoginManager.LOGIN_DRUID))
        val loginManager = LoginManager(testConfig(LoginManager.LOGIN_DRUID), app.guest)
        val vm = LoginScreenDruidViewModel(
            session, app.preferences, GetLocalGuestUseCase(app.guest), GetTokenProspectUserUseCase(app.profiles),
            LogoutUseCase(app.profiles), language, GetShowPrivacyPolicyDsp(app.privacy), GetPrivacyPolicyDruidUseCase(app.privacy),
            GetDruidFanMeUserUseCase(app.profiles), ConvertFanToProspectUseCase(app.profiles), GetProfileDruidDspUseCase(app.profiles),
            PostAssociateGuestFanUseCase(NotificationsRepository(stub.config, stub.api())),
            DeleteDruidRefreshTokenUseCase(loginManager, session, app.profiles), loginManager,
        )
        // Before any session data is set, hasCredentials gives null rather than false; after
        // signIn it gives true.
        assertEquals(null, vm.hasCredentials())
        // Example: %lang% becomes the language id lang-es and %guestid% becomes guest-1, giving
        // /lang-es/guest-1.
        assertEquals("/lang-es/guest-1", vm.replaceUrlPlaceholders("/%lang%/%guestid%"))

        session.sessionData = signIn()
        assertEquals(true, vm.hasCredentials())
        // checkRedirectUrl is expected to end with the signed-in user stored in app.fan; the loop
        // waits for that row to appear.
        vm.checkRedirectUrl()
        awaitMain { app.fan.row != null }
        assertEquals("ana@example.org", app.fan.row!!.email)
        // A Druid sign-in is stored with the user type "prospects".
        assertEquals("prospects", app.fan.row!!.userType)
    }

    @Test
    fun aProspectsConsentsAreReadByItsProspectIdAndPutWithItsToken() {
        val session = Session(testConfig(LoginManager.LOGIN_DRUID))
        session.sessionData = signIn()
        // The fan-me lookup needs both the access token from signIn and the prospect id
        // prospect-1, and the consents view model is built after session.user is set.
        session.user = runBlocking { GetDruidFanMeUserUseCase(app.profiles)(session.sessionData!!.accessToken, "prospect-1").value() }
        val vm = ConsentsDruidViewModel(
            language, session, GetConsentsDruidUseCase(app.consents), GetLocalGuestUseCase(app.guest),
            GetLocalAuthRepository(app.auth), SaveLimitAddTrackUseCase(app.guest), LogoutUseCase(app.profiles),
            GetProspectConsentsUseCase(app.consents), GetGuestConsentsDruidUseCase(app.consents), PutProspectUseCase(app.consents),
            PutGuestUserUseDruidCase(app.guests), DeleteFanMeUserDruidUseCase(app.profiles), LoginManager(testConfig(LoginManager.LOGIN_DRUID), app.guest),
        )
        // Nothing is called on the view model, so consents load on construction; the wait is for a
        // non-null Right.
        awaitMain { vm.fanMeConsentsState.value.fanMeConsents.value() != null }
        assertTrue(vm.consentsLoaded.value)
        // Terms come before news in the loaded list.
        assertEquals(listOf("consent-terms", "consent-news"), vm.fanMeConsentsState.value.fanMeConsents.value()!!.consents.map { it.id })

        // a prospect sends the marketing and the privacy consents it gives
        runBlocking { PutFanMeConsentsCoroutine(vm, listOf("consent-partners"), listOf("consent-terms"))() }
        // The put result is kept in putFanMeConsentsState as Right(Unit) once the backend accepts
        // it.
        assertEquals(Either.Right(Unit), vm.putFanMeConsentsState.value.putFanMeConsents)
        // Read back from the consents repository by prospect id; comparing sets ignores the order
        // the backend returns them in.
        assertEquals(setOf("consent-partners", "consent-terms"), runBlocking { app.consents.getProspectConsents("prospect-1") }.consents!!.map { it.id }.toSet())
    }
}
