/*
 * Checks the consent lists the backend hands out through the DSP and Druid consent use cases, all
 * built over the one ConsentsRepository from LoginFixtures. The boolean given to
 * GetConsentsDspUseCase adds the fan-only partners' consent. A guest's consents come back split
 * into the ones given and the ones not given.
 */
package app.authentication

import app.auth.dsp.GetConsentsDspUseCase
import app.auth.dsp.GetGuestConsentsDspUseCase
import app.authentication.druid.GetGuestConsentsDruidUseCase
import app.repositories.ClubBackendRule
import either.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConsentsUseCasesTest {
    @get:Rule val stub = ClubBackendRule()
    private val app by lazy { LoginFixtures(stub) }

    /**
     * Unwraps a Right by a plain cast, so any Left fails the test at that call with a
     * ClassCastException.
     */
    private fun <T> Either<*, T>.value(): T = (this as Either.Right).value

    @Test
    fun consentsAreListedForTheUsersRoleAndAGuestsGivenOnesApart() = runBlocking {
        val all = GetConsentsDspUseCase(app.consents)
        // "all" applies to every role; the partners' offer only to fans
        assertEquals(listOf("consent-terms", "consent-news"), all("es", false).value().map { it.id })
        // With true, the partners' consent is added after the two shared ones; the assertion pins
        // that order as well as the ids.
        assertEquals(listOf("consent-terms", "consent-news", "consent-partners"), all("es", true).value().map { it.id })

        // A guest's consents are fetched by guest id; for guest-1 only the terms are given and the
        // other two sit in noConsents.
        val guest = GetGuestConsentsDspUseCase(app.consents).getGuestConsents("guest-1").value()
        assertEquals(listOf("consent-terms"), guest.consents.map { it.id })
        assertEquals(listOf("consent-news", "consent-partners"), guest.noConsents.map { it.id })
        // A given consent's description ends with " * ", which is checked on the single given
        // consent.
        assertTrue(guest.consents.single().description.endsWith(" * "))

        // An unknown guest id gives a Left through the Druid use case, not empty lists.
        assertTrue(GetGuestConsentsDruidUseCase(app.consents).fetchGuestConsents("guest-404") is Either.Left)
    }
}
