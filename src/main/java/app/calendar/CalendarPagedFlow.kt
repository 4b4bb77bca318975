package app.calendar

import androidx.paging.PagingData
import androidx.paging.map
import app.mapper2.gamesItemToDomain
import com.weldaria.maker.repositories.remote.dto.players.games.GamesItemDto
import games.GamesItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The calendar's pages of games as the service sends them, mapped to the app's games. */
class CalendarPagedFlow(private val pages: Flow<PagingData<GamesItemDto>>) : Flow<PagingData<GamesItem>> by pages.map({ page -> page.map { gamesItemToDomain(it) } })
