/*
 * Tests the ticket detail view model under Robolectric, with a ProfileRepository that combines
 * LoginFixtures' guest, fan and auth sources and a local ticket source backed by a list. viewModel
 * signs fan-1 in and builds every ticket use case on that repository, plus GetProductsUseCase on
 * its own ProductRepository. The tests start a load, wait with idleUntil until the state leaves
 * Either.Right(null), and then check the result.
 */
package ralrivel.ui

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.GetProductsUseCase
import app.db.entity.TicketTable
import app.di2.idleUntil
import app.localtickets.CreateLocalTicketUseCase
import app.localtickets.GetLocalTicketUseCase
import app.onboarding.model.SessionData
import app.ralrivel.BookTicketUseCase
import app.ralrivel.GetRalriVelTicketUseCase
import app.ralrivel.GetRalriVelTicketsUseCase
import app.ralrivel.GetTicketUseCase
import app.ralrivel.GiveTicketUseCase
import app.ralrivel.RecoverTicketUseCase
import app.ralrivel.ResendEmailBookTicketUseCase
import app.repositories.ClubBackendRule
import app.repositories.ProductRepository
import app.repositories.ProfileRepository
import app.session.Session
import data.source.TicketLocalDataSource
import either.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import preferences.DataStorePreferences

/** The ticket detail view model against the club backend stand-in and a local resend table. */
@RunWith(RobolectricTestRunner::class)
class TicketDetailViewModelTest {
    @get:Rule val stub = ClubBackendRule()
    @get:Rule val folder = TemporaryFolder()

    /**
     * resent acts as the local ticket table, shared by getById and create within a single test.
     */
    private val resent = mutableListOf<TicketTable>()
    private val tickets = object : TicketLocalDataSource {
        // getById returns the newest row for a ticket id, or null if that ticket was never added.
        override suspend fun getById(id: Int) = resent.lastOrNull { it.ticketId == id }
        // Each create appends a row whose first value counts up from 1; for example, the first
        // create for ticket 7 adds TicketTable(1, 7, now).
        override suspend fun create(id: Int) { resent += TicketTable(resent.size + 1, id, System.currentTimeMillis()) }
    }

    private fun viewModel(): TicketDetailViewModel {
        val app = LoginFixtures(stub)
        val preferences = DataStorePreferences(PreferenceDataStoreFactory.create { folder.newFile("test.preferences_pb") })
        val profile = ProfileRepository(stub.config, stub.api(), stub.api(), preferences, app.guest, app.fan, app.auth, tickets)
        val session = Session(testConfig(LoginManager.LOGIN_DSP))
        val tokens = runBlocking { profile.getTokenUser(stub.backend.tokens.issueCode("fan-1"))!! }
        session.sessionData = SessionData(tokens.accessToken!!, tokens.refreshToken!!)
        return TicketDetailViewModel(
            session, GetRalriVelTicketsUseCase(session, profile), GetRalriVelTicketUseCase(session, profile),
            BookTicketUseCase(session, profile), GiveTicketUseCase(session, profile), RecoverTicketUseCase(session, profile),
            ResendEmailBookTicketUseCase(session, profile), GetTicketUseCase(session, profile),
            GetLocalTicketUseCase(profile), CreateLocalTicketUseCase(profile),
            GetProductsUseCase(ProductRepository(stub.config, stub.api())),
        )
    }

    @Test
    fun ticketStatusIsLoadedAndItsMessageFollowsTheLoad() {
        val vm = viewModel()
        val messages = mutableListOf<String>()
        // onMessage collects every message the view model sends, so the test can compare them with
        // the load's result.
        vm.onMessage = { messages += it }
        // Asks for ticket 7 of pass-1.
        vm.getRalriVelTicket("pass-1", "7")
        // Right(null) is treated as the not-yet-loaded state, so any other value means the load
        // has finished.
        idleUntil { vm.ticketStatusState.value.ralriVelTicket != Either.Right(null) }
        assertEquals("available", (vm.ticketStatusState.value.ralriVelTicket as Either.Right).value!!.status)
        // the message was read right after the load was launched, so it never came
        assertEquals(listOf("available"), messages)
    }

    @Test
    fun ticketsAreThoseOfThePass() {
        val vm = viewModel()
        // pass-2 is expected to have no tickets, so a total of 0 shows the list is filtered by the
        // given pass.
        vm.getRalriVelTickets("pass-2")
        idleUntil { vm.ralriVelTicketsState.value.ralriVelTickets != Either.Right(null) }
        // the pass id was dropped before, so every pass listed the fan's tickets
        assertEquals(0, (vm.ralriVelTicketsState.value.ralriVelTickets as Either.Right).value!!.total)
    }
}
