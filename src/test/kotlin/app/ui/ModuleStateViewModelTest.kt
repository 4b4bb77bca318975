/*
 * Tests how `ModuleStateViewModel` decides a page's state from its modules' statuses. It loads
 * `page-home` from the stub, collects the ids of every module in its grids, writes statuses into
 * `moduleStates` and calls `checkModules`. With four of the five modules reported, nothing is
 * decided. With all five empty, the page is empty and no longer loading. With one error among
 * them, the page stays loading and is not empty.
 */
package app.ui

import app.repositories.ClubBackendRule
import app.repositories.ConfigRepository
import domain.usecases.GetPageUseCase
import either.Either
import kotlinx.coroutines.runBlocking
import modules.ModuleStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

/**
 * Runs on the plain JVM runner: the checks touch no Android API.
 */
class ModuleStateViewModelTest {
    @get:Rule val stub = ClubBackendRule()

    @Test
    fun thePageIsEmptyWhenEveryModuleReportsEmptyAndFailedWhenOneFails() = runBlocking {
        // If the page cannot be loaded, the Right cast throws and the test fails there.
        val page = (GetPageUseCase(ConfigRepository(stub.config, stub.api()))("page-home") as Either.Right).value
        val ids = page.grids.flatMap { it.modules }.map { it.id }
        // Guards the premise of the next steps: with five ids, `dropLast(1)` leaves four reported
        // and one missing.
        assertEquals(5, ids.size)
        // The view model is built through an empty anonymous subclass.
        val viewModel = object : ModuleStateViewModel() {}

        // Nothing is decided until every module of the page has reported.
        ids.dropLast(1).forEach { viewModel.moduleStates[it] = ModuleStatus.EmptyStatus }
        viewModel.checkModules(page.grids)
        assertFalse(viewModel.isEmpty.value)
        viewModel.moduleStates[ids.last()] = ModuleStatus.EmptyStatus
        viewModel.checkModules(page.grids)
        assertTrue(viewModel.isEmpty.value)
        assertFalse(viewModel.loading.value)

        // After the reset every id is written again, so the second case sees five statuses.
        viewModel.reset()
        ids.forEach { viewModel.moduleStates[it] = ModuleStatus.EmptyStatus }
        // Overwrites one Empty, which leaves four empty modules and one error.
        viewModel.moduleStates[ids[1]] = ModuleStatus.ErrorStatus
        viewModel.checkModules(page.grids)
        assertTrue(viewModel.loading.value)
        assertFalse(viewModel.isEmpty.value)
    }
}
