package app.di2

import app.repositories.ClubBackendRule
import either.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ralrivel.ui.RalriVelViewModel

@RunWith(RobolectricTestRunner::class)
class AppComponentTest {
    @get:Rule val stub = ClubBackendRule()

    private fun component() = graphOn(stub)

    @Test
    fun aPageComesFromTheBackendTheSettingsNameThroughTheGraphsOneClient() = runBlocking {
        val graph = component()
        val page = graph.getPageUseCase.get()("page-home")
        assertEquals("page-home", (page as Either.Right).value.id)
        // Every repository shares the one Retrofit the graph built.
        assertSame(graph.serviceFactory.get(), graph.serviceFactory.get())
    }

    @Test
    fun theGuestIsKeptInTheRoomDatabaseAndTheLoginManagerReadsIt() = runBlocking {
        val graph = component()
        val guests = graph.guestLocalDataSource.get()
        guests.updateGuest(guests.getGuest()!!.copy(uuid = "guest-7"))
        assertEquals("guest-7", graph.database.get().guestDao().getAllGuests()?.uuid)
        assertEquals("guest-7", graph.loginManager.get().getGuestUserId())
    }

    @Test
    fun theViewModelsInTheBuildAreMadeFromTheGraph() {
        val g = component()
        val viewModel = RalriVelViewModel(
            g.appSession.get(), g.getDigitalPassesUseCase.get(), g.getRalriVelByIdUseCase.get(), g.newRalriVelUseCase.get(),
            g.deleteRalriVelUseCase.get(), g.editRalriVelUseCase.get(), g.downloadRalriVelUseCase.get(),
            g.deleteDruidRefreshTokenUseCase.get(), g.logoutUseCase.get(), g.getRalriVelPersonalDataByIdUseCase.get(),
            g.editRalriVelPersonalDataUseCase.get(), g.getCountriesDPUseCase.get(), g.getStreetTypesUseCase.get()
        )
        assertSame(g.appSession.get(), viewModel.session)
        faqs.FaqsViewModel(g.faqsRepository.get())
        assertSame(g.calendarUseCase.get(), app.calendar.paged.CalendarViewModel(g.calendarUseCase.get()).calendarUseCase)
    }
}
