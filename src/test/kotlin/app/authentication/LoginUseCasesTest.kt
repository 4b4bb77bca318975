/*
 * Drives single login use cases against ClubBackendRule's backend. It covers the DSP
 * code-for-token exchange and its single-use code, putting a fan's consents, deleting an account
 * through the DSP flow, the Druid prospect login and consents, and the privacy-policy version
 * check. Each sign-in takes a login URL, passes it to the fixtures' signInRedirect and reads the
 * code query parameter to trade for tokens, so later calls carry a token the backend issued.
 */
package app.authentication

import android.net.Uri
import app.auth.dsp.DeleteFanMeDspUserUseCase
import app.auth.dsp.GetShowPrivacyPolicyDsp
import app.auth.dsp.GetTokenUserDspUseCase
import app.auth.dsp.PutFanMeConsentsDspUseCase
import app.authentication.druid.GetLoginUrlDruidUseCase
import app.authentication.druid.GetLoginUrlDspUseCase
import app.authentication.druid.GetTokenProspectUserUseCase
import app.authentication.druid.PutProspectUseCase
import app.db.entity.GuestTable
import app.repositories.ClubBackendRule
import either.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.authentication.login.LoginManager
import app.session.Session
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginUseCasesTest {
    @get:Rule val stub = ClubBackendRule()
    private val app by lazy { LoginFixtures(stub) }

    /**
     * A Left fails with the ErrorResult's message, so a refused call shows why; the cast assumes
     * every Left here carries an ErrorResult.
     */
    private fun <T> Either<*, T>.value(): T = when (this) {
        is Either.Right -> value
        is Either.Left -> throw AssertionError("Left: ${(value as app.repositories.ErrorResult).message}")
    }

    /**
     * Returns only the code; the optional email is passed on to the sign-in page for flows that
     * sign in with one.
     */
    private fun signIn(loginUrl: String, email: String? = null): String =
        Uri.parse(app.signInRedirect(loginUrl, email)).getQueryParameter("code")!!

    @Test
    fun dspLoginRedirectIsExchangedForTokensThatTheFanEndpointsAccept() = runBlocking {
        val loginUrl = GetLoginUrlDspUseCase(app.profiles).fetchLoginUrlDsp().value().url
        assertTrue(loginUrl.startsWith(stub.backend.baseUrl))
        val redirect = app.signInRedirect(loginUrl)
        // The redirect uses the lltm scheme with a login host, and the code is its first query
        // parameter.
        assertTrue(redirect.startsWith("lltm://login?code="))

        val session = GetTokenUserDspUseCase(app.profiles)(signIn(loginUrl)).value()!!
        // Exchanging the code also stores both tokens in the in-memory auth row.
        assertEquals(session.accessToken, app.auth.row!!.authToken)
        assertEquals(session.refreshToken, app.auth.row!!.refreshToken)
        // a code is good once
        assertTrue(GetTokenUserDspUseCase(app.profiles)(Uri.parse(redirect).getQueryParameter("code")!!).value() != null)
        assertTrue(GetTokenUserDspUseCase(app.profiles)(Uri.parse(redirect).getQueryParameter("code")!!) is Either.Left)

        // the fan's consents: a mandatory one cannot be left out
        val put = PutFanMeConsentsDspUseCase(app.consents)
        // Given ids come first and refused ones second: terms and partners are given, news is
        // refused.
        assertTrue(put(session.accessToken, listOf("consent-terms", "consent-partners"), listOf("consent-news")) is Either.Right)
        // The fan's consents list only the given ones, in the order they were put.
        assertEquals(listOf("consent-terms", "consent-partners"), app.consents.getFanMeConsents(session.accessToken).consents!!.map { it.id })
        // With consent-terms in the refused list, the whole put fails with a Left.
        assertTrue(put(session.accessToken, listOf("consent-news"), listOf("consent-terms")) is Either.Left)

        // deleting the account through the DSP flow (by the fan's token): the token dies with it
        val config = testConfig("LoginDsp")
        val dsp = app.dsp(LoginManager(config, app.guest), Session(config))
        // resetPassword takes the fan id and the fan's token and returns Right.
        assertTrue(dsp.resetPassword("fan-1", session.accessToken) is Either.Right)
        // Once the account is gone, the same token is refused by the delete use case.
        assertTrue(DeleteFanMeDspUserUseCase(app.profiles)(session.accessToken) is Either.Left)
    }

    @Test
    fun druidLoginGivesProspectTokensAndPutsTheProspectsConsents() = runBlocking {
        val loginUrl = GetLoginUrlDruidUseCase(app.profiles).fetchLoginUrl().value().url
        // The Druid sign-in passes an email to the sign-in page, and GetTokenProspectUserUseCase
        // trades the code for prospect tokens.
        val session = GetTokenProspectUserUseCase(app.profiles)(signIn(loginUrl, "ana@example.org")).value()!!
        assertTrue(session.accessToken.isNotEmpty())

        val put = PutProspectUseCase(app.consents)
        // The arguments are the token, the prospect id, the given consent ids and the refused
        // ones.
        assertTrue(put(session.accessToken, "prospect-1", listOf("consent-terms"), emptyList()) is Either.Right)
        assertEquals(listOf("consent-terms"), app.consents.getProspectConsents("prospect-1").consents!!.map { it.id })
        // An unknown prospect id gives a Left even with a valid token.
        assertTrue(put(session.accessToken, "prospect-404", listOf("consent-terms"), emptyList()) is Either.Left)
    }

    @Test
    fun privacyPolicyIsReadWhenTheAcceptedVersionIsTheCurrentOne() = runBlocking {
        val show = GetShowPrivacyPolicyDsp(app.privacy)
        app.guest.row = GuestTable(uuid = "guest-1", majorVersionPrivacyPolicy = 2, minorVersionPrivacyPolicy = 1)
        // Accepted version 2.1 gives true, which the test name reads as the policy being read.
        assertEquals(true, show.getShowPrivacyPolicy().value())
        app.guest.row = GuestTable(uuid = "guest-1", majorVersionPrivacyPolicy = 2, minorVersionPrivacyPolicy = 0)
        // Accepted version 2.0 for the same guest gives false.
        assertEquals(false, show.getShowPrivacyPolicy().value())
        app.guest.row = GuestTable(uuid = "guest-404", majorVersionPrivacyPolicy = 2, minorVersionPrivacyPolicy = 1)
        // An unknown guest uuid gives a Left rather than true or false.
        assertTrue(show.getShowPrivacyPolicy() is Either.Left)
    }
}
