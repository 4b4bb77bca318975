/*
 * Serves as the calendar module's entry point with the shape its callers use. It passes each
 * argument straight to CalendarScreen under that screen's names and adds no logic of its own.
 */
package app.calendar.paged

import androidx.compose.runtime.Composable
import app.page.MetadataCollection
import app.page.Module
import games.GameEvent
import games.GamesItem
import links.LinkTarget

/** The calendar module: the page team's games, page by page, drawn by [CalendarScreen]. */
@Composable
fun showCalendar(
    isEnabled: Boolean,
    module: Module,
    metaDataCollections: List<MetadataCollection>,
    itemClickHandler: (GamesItem) -> Unit,
    onEmptyAction: () -> Unit,
    cardIconClickHandler: (String) -> Unit,
    onTicketClickHandlers: List<(GameEvent, LinkTarget) -> Unit>,
) {
    // isEnabled becomes visible and the card-icon handler becomes the stadium click; the rest map
    // one to one.
    CalendarScreen(
        visible = isEnabled,
        module = module,
        metaDataCollection = metaDataCollections,
        onGameClick = itemClickHandler,
        onEmptyStateClick = onEmptyAction,
        onStadiumClick = cardIconClickHandler,
        onTicketButtonClicks = onTicketClickHandlers,
    )
}
