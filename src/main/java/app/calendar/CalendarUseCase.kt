package app.calendar

import app.repositories.FootballRepository
import javax.inject.Inject

/**
 * Gives the calendar the football repository whose paging source reads a team's games page by page.
 */
class CalendarUseCase @Inject constructor(val repository: FootballRepository)
