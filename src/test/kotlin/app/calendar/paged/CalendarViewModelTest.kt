/*
 * Checks that the calendar's games are paged through the repository held by CalendarViewModel's
 * use case. A paging source comes from SessionFactory over that repository and loads a first page
 * directly, and errors are collected through a callback. The view model's own state is then
 * checked to show that the load did not go through it.
 */
package app.calendar.paged

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.calendar.CalendarUseCase
import app.repositories.ClubBackendRule
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.SessionFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class CalendarViewModelTest {
    @get:Rule val stub = ClubBackendRule()

    @Test
    fun theCalendarPagesTheTeamsGamesThroughItsUseCase() = runBlocking {
        val viewModel = CalendarViewModel(CalendarUseCase(FootballRepository(stub.config, stub.api())))
        val errors = mutableListOf<ErrorResult>()
        // As CalendarScreen does: the paging source comes from the use case's repository.
        val source = SessionFactory(viewModel.calendarUseCase.repository, "team-club") { errors += it }()
        // Refresh with a null key asks for the first page, with a load size of 30 and placeholders
        // off. The cast fails the test if load returned LoadResult.Error.
        val page = source.load(LoadParams.Refresh(null, 30, false)) as LoadResult.Page
        // The page keeps the order the source returns, so game-4 comes before game-3 here.
        assertEquals(listOf("game-1", "game-2", "game-4", "game-3", "game-5"), page.data.map { it.id })
        assertTrue(errors.isEmpty())
        // Loading through the source leaves the view model untouched: it is still visible and has
        // no paged states.
        assertTrue(viewModel.visible.value)
        assertTrue(viewModel.pagedStates.isEmpty())
    }
}
