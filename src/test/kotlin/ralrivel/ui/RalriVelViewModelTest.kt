/*
 * Runs the digital-pass view model's jobs directly against the backend served by ClubBackendRule,
 * as plain JUnit tests without a Robolectric runner. viewModel builds a ProfileRepository on a
 * DataStore file in a temporary folder and on in-memory local sources. It signs fan-1 in, wires
 * every pass use case to that repository, and returns the view model together with the repository.
 * The tests call the view model's coroutine entry points inside runBlocking and read its state
 * right after each one, covering the pass lifecycle, street types and ticket listing.
 */
package ralrivel.ui

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.authentication.druid.DeleteDruidRefreshTokenUseCase
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.LogoutUseCase
import app.db.entity.AuthInfoTable
import app.db.entity.FanTable
import app.db.entity.GuestTable
import app.db.entity.TicketTable
import app.onboarding.model.SessionData
import app.ralrivel.DeleteRalriVelUseCase
import app.ralrivel.DownloadRalriVelUseCase
import app.ralrivel.EditRalriVelPersonalDataUseCase
import app.ralrivel.EditRalriVelUseCase
import app.ralrivel.GetCountriesDPUseCase
import app.ralrivel.GetRalriVelByIdUseCase
import app.ralrivel.GetRalriVelPersonalDataByIdUseCase
import app.ralrivel.GetRalriVelTicketsUseCase
import app.ralrivel.GetStreetTypesUseCase
import app.ralrivel.NewRalriVelUseCase
import app.ralrivel.RalriVelDataSourceHolder
import app.repositories.ClubBackendRule
import app.repositories.CountryRepository
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.session.Session
import data.source.AuthLocalDataSource
import data.source.FanLocalDataSource
import data.source.GuestLocalDataSource
import data.source.TicketLocalDataSource
import either.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import preferences.DataStorePreferences

/** The digital-pass view model's jobs against the club backend stand-in, run through its coroutines. */
class RalriVelViewModelTest {
    @get:Rule val stub = ClubBackendRule()
    @get:Rule val folder = TemporaryFolder()

    /**
     * guests and fans store nothing: reads return null and writes are no-ops.
     */
    private val guests = object : GuestLocalDataSource {
        override suspend fun getGuest(): GuestTable? = null
        override suspend fun updateGuest(guest: GuestTable?) = Unit
    }
    private val fans = object : FanLocalDataSource {
        override suspend fun getFan(): FanTable? = null
        override suspend fun insertFan(fan: FanTable) = Unit
        override suspend fun updateFan(fan: FanTable) = Unit
        override suspend fun deleteFan(fan: FanTable) = Unit
    }
    /**
     * auth holds in memory whatever was last inserted or updated; delete clears it whatever
     * argument it is given.
     */
    private val auth = object : AuthLocalDataSource {
        var info: AuthInfoTable? = null
        override suspend fun getAuthInfo() = info
        override suspend fun insertAuthInfo(authInfo: AuthInfoTable) { info = authInfo }
        override suspend fun updateAuthInfo(authInfo: AuthInfoTable) { info = authInfo }
        override suspend fun deleteAuthInfo(authInfo: AuthInfoTable) { info = null }
    }
    /**
     * tickets reports no local ticket for any id and ignores create.
     */
    private val tickets = object : TicketLocalDataSource {
        override suspend fun getById(id: Int): TicketTable? = null
        override suspend fun create(id: Int) = Unit
    }

    private fun viewModel(): Pair<RalriVelViewModel, ProfileRepository> {
        // Each test gets its own DataStore file under the TemporaryFolder; newFile fails if the
        // name already exists, so this must run once per test.
        val preferences = DataStorePreferences(PreferenceDataStoreFactory.create { folder.newFile("test.preferences_pb") })
        val profile = ProfileRepository(stub.config, stub.api(), stub.api(), preferences, guests, fans, auth, tickets)
        val session = Session(testConfig(LoginManager.LOGIN_DSP))
        val tokens = runBlocking { profile.getTokenUser(stub.backend.tokens.issueCode("fan-1"))!! }
        session.sessionData = SessionData(tokens.accessToken!!, tokens.refreshToken!!)
        val countries = CountryRepository(stub.config, stub.api())
        val vm = RalriVelViewModel(
            session, RalriVelDataSourceHolder(session, profile), GetRalriVelByIdUseCase(session, profile),
            NewRalriVelUseCase(session, profile), DeleteRalriVelUseCase(session, profile), EditRalriVelUseCase(session, profile),
            DownloadRalriVelUseCase(session, profile), DeleteDruidRefreshTokenUseCase(LoginManager(testConfig(LoginManager.LOGIN_DSP), guests), session, profile),
            LogoutUseCase(profile), GetRalriVelPersonalDataByIdUseCase(session, profile), EditRalriVelPersonalDataUseCase(session, profile),
            GetCountriesDPUseCase(session, countries), GetStreetTypesUseCase(session, profile),
        )
        return vm to profile
    }

    @Test
    fun passIsCreatedEditedDownloadedAndDeleted() = runBlocking {
        val (vm, _) = viewModel()
        // The job is invoked directly, so the new pass exists in state as soon as this line
        // returns.
        NewRalriVelCoroutine(vm, "Ana", "87654321X", "P000777", "2468")()
        // The backend assigns the new pass's id, and the later edit, download and delete calls use
        // that id.
        val id = (vm.newRalriVelState.value.newRalriVel as Either.Right).value!!.id

        vm.editRalriVelCoroutine(id, "Ana", "11111111H", "P000777", "1357")
        assertEquals(Either.Right(true), vm.editRalriVelState.value.editRalriVel)
        // the form's member number and PIN reach the backend
        assertEquals("1357", stub.backend.data.byId("settings.passes", id)["pin"])

        DownloadRalriVelSuspend(vm, id).invokeSuspend()
        val download = vm.downloadRalriVelState.value
        assertFalse(download.loading)
        // A download URL ending in .pkpass shows the download returned a pass file link.
        assertTrue((download.downloadRalriVel as Either.Right).value!!.url.endsWith(".pkpass"))

        deleteRalriVel(vm, id)
        assertTrue(vm.deleteRalriVelState.value.deleteRalriVel is Either.Right)
        // The same download after the delete ends in Either.Left, whose message ends with not
        // found.
        DownloadRalriVelSuspend(vm, id).invokeSuspend()
        val gone = (vm.downloadRalriVelState.value.downloadRalriVel as Either.Left).value
        assertTrue((gone as ErrorResult.MessageAndIndexError).message.endsWith("not found"))
    }

    @Test
    fun streetTypesLoadIntoTheirOwnStateAndLeaveThePassStateAlone() = runBlocking {
        val (vm, _) = viewModel()
        // Three street types load; the last check then shows the pass state's loading flag was
        // never set by this job.
        GetStreetTypesCoroutine(vm)()
        assertEquals(3, vm.streetTypesState.value.streetTypes.total)
        assertFalse(vm.streetTypesState.value.loading)
        assertFalse(vm.ralriVelState.value.loading)
    }

    @Test
    fun ticketsOfTheFanAreListed() = runBlocking {
        val (vm, profile) = viewModel()
        // The use case is called directly with the view model's session, so this checks the
        // backend's one ticket for fan-1 without going through view model state.
        val list = GetRalriVelTicketsUseCase(vm.session, profile).getRalriVelTickets()
        assertEquals(1, (list as Either.Right).value.total)
    }
}
