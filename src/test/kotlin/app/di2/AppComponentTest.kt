/*
 * Builds the real AppComponent through graphOn on the stub backend and checks that its parts work
 * together. A page is fetched through the graph's use case and client, and a guest written through
 * the local data source is read back through the database and the login manager. Every
 * ModelProvider field of ViewModelFactory is invoked by reflection to check that each view model
 * can be built.
 */
package app.di2

import app.repositories.ClubBackendRule
import either.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import androidx.lifecycle.SavedStateHandle
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ralrivel.ui.RalriVelViewModel

@RunWith(RobolectricTestRunner::class)
class AppComponentTest {
    @get:Rule val stub = ClubBackendRule()

    /**
     * Each test gets a fresh graph built with the stub's keys.
     */
    private fun component() = graphOn(stub)

    @Test
    fun aPageComesFromTheBackendTheSettingsNameThroughTheGraphsOneClient() = runBlocking {
        val graph = component()
        // get() returns the use case, which is then invoked with the page id and returns an
        // Either.
        val page = graph.getPageUseCase.get()("page-home")
        assertEquals("page-home", (page as Either.Right).value.id)
        // Every repository shares the one Retrofit the graph built.
        assertSame(graph.serviceFactory.get(), graph.serviceFactory.get())
    }

    @Test
    fun theGuestIsKeptInTheRoomDatabaseAndTheLoginManagerReadsIt() = runBlocking {
        val graph = component()
        val guests = graph.guestLocalDataSource.get()
        // getGuest()!! needs a guest row to exist already on a fresh graph. The uuid is then
        // changed and written back.
        guests.updateGuest(guests.getGuest()!!.copy(uuid = "guest-7"))
        // Read back through the DAO and through the login manager, so both must use the same
        // storage.
        assertEquals("guest-7", graph.database.get().guestDao().getAllGuests()?.uuid)
        assertEquals("guest-7", graph.loginManager.get().getGuestUserId())
    }

    @Test
    fun theViewModelFactoryBuildsEveryViewModelInTheBuildFromTheGraph() {
        val g = component()
        val factory = ViewModelFactory(g, HoldersComponent(g), SavedStateHandle())
        // Every declared field of type ModelProvider is made accessible and invoked. Each failure
        // is kept as a field name paired with its exception.
        val failed = ViewModelFactory::class.java.declaredFields.filter { it.type == ViewModelFactory.ModelProvider::class.java }
            .mapNotNull { field ->
                field.isAccessible = true
                runCatching { (field.get(factory) as ViewModelFactory.ModelProvider<*>).get() }.exceptionOrNull()?.let { field.name to it }
            }
        // An empty list means every provider built its view model.
        assertEquals(emptyList<Any>(), failed)
        val passes = factory.getHiltViewModelMap()[RalriVelViewModel::class.java]!!.get() as RalriVelViewModel
        // The view model is given the graph's own session instance, not a copy.
        assertSame(g.appSession.get(), passes.session)
    }
}
