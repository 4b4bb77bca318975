/*
 * Renders a paged list of games as a scrolling column with month headers, or an empty-state view
 * once paging ends with no items. ShowPagedList collects the paging flow and builds a map from
 * item index to a capitalized month name by comparing each game's yyyy-MM-dd date with the one
 * before it. It also finds the first game dated today or later. Each lazy row draws an optional
 * MonthName header and then ShowGame, which picks the GameCard form for the calendar variant. The
 * view model's visible flag is shared state: it shows a loading indicator and is cleared once the
 * list proves empty or a row composes.
 */
package app.calendar.paged

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import colors.match.MatchColorsLocal
import com.weldaria.maker.common.R
import app.ui.games.GameCard
import app.page.ModuleEmptyStateView
import app.page.ModuleEmptyState
import games.GameEvent
import games.GamesItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import links.LinkTarget
import components.LoadingIndicator
import util.log.Logger2 as Logger
import match.isMatchStarted
import messages.MessageText
import app.theme.ThemeAccessors
import app.calendar.CalendarVariant

/**
 * The !! means a monthText colour must be supplied through MatchColorsLocal, or composing a header
 * throws.
 */
@Composable
fun MonthName(value: String) {
    Text(
        text = value,
        color = MatchColorsLocal.current.monthText!!,
        style = ThemeAccessors.typography.title30,
        modifier = Modifier.padding(top = ThemeAccessors.spacings.small, bottom = ThemeAccessors.spacings.large)
    )
}

/**
 * Null ticket handlers are turned into an empty list before reaching GameCard.
 */
@Composable
fun ShowGame(
    calendarVariant: CalendarVariant,
    it: GamesItem,
    monthName: String,
    onGameClick: (GamesItem) -> Unit,
    onStadiumClick: (String) -> Unit,
    onTicketButtonClicks: List<(GameEvent, LinkTarget) -> Unit>? = null
) {
    val modifier = Modifier.fillMaxWidth()
    // LIST uses the plain card with ticket handlers. CARDS adds full width and the stadium click.
    // MIX shows started matches in the wide stadium form without ticket handlers and other matches
    // in the plain ticket form. Any other variant draws nothing.
    when (calendarVariant) {
        CalendarVariant.LIST -> {
            GameCard(game = it, onGameClick = onGameClick, onTicketClickHandlers = onTicketButtonClicks.orEmpty())
        }
        CalendarVariant.CARDS -> {
            GameCard(game = it, modifier = modifier, onGameClick = onGameClick, onStadiumClick = onStadiumClick, onTicketClickHandlers = onTicketButtonClicks.orEmpty())

        }
        CalendarVariant.MIX -> {
            if (it.isMatchStarted) {
                GameCard(game = it, modifier = modifier, onGameClick = onGameClick, onStadiumClick = onStadiumClick)

            } else {
                GameCard(game = it, onGameClick = onGameClick, onTicketClickHandlers = onTicketButtonClicks.orEmpty())
            }
        }

        else -> Unit
    }
}

@Composable
fun ShowPagedList(
    calendarViewModel: CalendarViewModel,
    calendarVariant: CalendarVariant,
    state: Flow<PagingData<GamesItem>>,
    moduleEmptyState: ModuleEmptyState? = null,
    onEmptyStateClick: () -> Unit,
    onTicketButtonClicks: List<(GameEvent, LinkTarget) -> Unit>,
    onGameClick: (GamesItem) -> Unit,
    onStadiumClick: (String) -> Unit
) {

    val results: LazyPagingItems<GamesItem> = state.collectAsLazyPagingItems()
    val listState = rememberLazyListState()
    var scrolledToToday by remember { mutableStateOf(false) }

    // The indicator is not a separate branch; it is composed in addition to whatever the code
    // below emits.
    val loading = calendarViewModel.visible.value
    if (loading) {
        Column(
            modifier = Modifier.height(LocalConfiguration.current.screenHeightDp.dp)
        ) {
            LoadingIndicator()
        }
    }

    // While the first page is still loading, the count is 0 but the end of pagination is not yet
    // reached, so the else branch runs and shows an empty LazyColumn.
    if ((results.itemCount == 0) && (results.loadState.append.endOfPaginationReached)) {
        // Clearing the flag hides the loading indicator on the next recomposition.
        if (calendarViewModel.visible.value) {
            calendarViewModel.visible.value = false
        }

        if (moduleEmptyState != null) {
            ModuleEmptyStateView(moduleEmptyState, onAnyClickInModule = onEmptyStateClick)
        } else {
            MessageText(text = stringResource(id = R.string.no_results_available))
        }

    } else {
        // Index of the first game of each month -> capitalized month name
        val monthNames = mutableMapOf<Int, String>()

        try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val monthFormat = SimpleDateFormat("MMMM", Locale.getDefault())

            // The first item always gets its month's header, even when it is the only one.
            if (results.itemCount > 0) {
                // Reading results by index, here and in the loop below, is the access that
                // LazyPagingItems uses to decide when to fetch more pages.
                dateFormat.parse(results[0]!!.date)?.let { date ->
                    monthNames[0] = monthFormat.format(date).replaceFirstChar { it.uppercase() }
                }
            }

            // Later headers are recorded by comparing each item with the one before it.
            for (i in 1 until results.itemCount) {
                val previousGameCalendar = GregorianCalendar()
                // A date that cannot be parsed throws, which jumps to the catch and keeps the
                // headers recorded so far.
                previousGameCalendar.time = dateFormat.parse(results[i - 1]!!.date) as Date
                val gameCalendar = GregorianCalendar()
                gameCalendar.time = dateFormat.parse(results[i]!!.date) as Date

                // Only the month field is compared. For example, 2024-01-30 followed by 2024-02-02
                // records monthNames[1], but January of one year followed by January of the next
                // records no header.
                val sameMonth = gameCalendar.get(Calendar.MONTH) == previousGameCalendar.get(Calendar.MONTH)

                if (!sameMonth) {

                    val date = dateFormat.parse(results[i]!!.date)

                    if (date != null) {
                        var monthFormatedName = monthFormat.format(date)

                        // With a French default locale, "février" becomes "Février"; the empty
                        // check keeps index 0 from throwing.
                        if (monthFormatedName.isNotEmpty()) {
                            monthFormatedName =
                                monthFormatedName[0].uppercase() + monthFormatedName.substring(1)
                        }

                        monthNames[i] = monthFormatedName
                    }
                }
            }
        } catch (e: Throwable) {
            // A failure leaves the list showing, just with fewer month headers.
            Logger.error(e)
        }

        Date()
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())!!
        // The year-first, zero-padded form makes plain string comparison follow date order, so
        // "2024-03-05" > "2024-02-28".
        val currentDate = today.substring(0, 4) + "-" + today.substring(5, 7) + "-" + today.substring(8, 10)

        // First game from today on; the item count if none, 0 on failure
        val todayGameIndex = try {
            run {
                var index = results.itemCount
                // The snapshot can hold null placeholders for unloaded items; item!! throws on
                // one, and the catch then turns the result into 0.
                results.itemSnapshotList.forEachIndexed { i, item ->
                    val dateNested: String = item!!.date
                    // With today 2024-03-05 and dates 2024-03-01, 2024-03-07, the loop returns 1.
                    if (dateNested == currentDate || dateNested > currentDate) {
                        index = i
                        return@run index
                    }
                }
                return@run index
            }
        } catch (e: Throwable) {
            0
        }

        Column(
            modifier = Modifier.height(LocalConfiguration.current.screenHeightDp.dp)
        ) {
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(vertical = ThemeAccessors.spacings.medium),
                verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.medium)
            ) {

                items(count = results.itemCount) { index ->
                    if (calendarViewModel.visible.value) {
                        calendarViewModel.visible.value = false
                    }
                    val monthName = monthNames[index].orEmpty()
                    if (monthName.isNotEmpty()) {
                        MonthName(monthName)
                    }
                    // A placeholder row that is still null shows only its month header, if it has
                    // one.
                    results[index]?.let { game ->
                        ShowGame(
                            calendarVariant = calendarVariant,
                            it = game,
                            monthName = monthName,
                            onGameClick = onGameClick,
                            onStadiumClick = onStadiumClick,
                            onTicketButtonClicks = onTicketButtonClicks
                        )
                    }
                }
            }

            LaunchedEffect(todayGameIndex) {
                // The effect is keyed on the index, so it reruns when newly loaded pages move it,
                // but the flag limits the jump to one time. An index of 0 needs no scroll and
                // leaves the flag false, so a later, larger index can still scroll.
                if (!scrolledToToday && todayGameIndex > 0) {
                    scrolledToToday = true
                    listState.scrollToItem(todayGameIndex)
                }
            }
        }
    }
}
