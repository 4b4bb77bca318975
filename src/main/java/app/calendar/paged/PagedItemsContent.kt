/*
 * Renders one row of a paged games list: each call clears the view model's visible flag, takes the
 * section label stored for that position or an empty one, and passes the loaded item with the held
 * variant and callbacks to ShowGame.
 */
package app.calendar.paged

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import games.GameEvent
import games.GamesItem
import links.LinkTarget
import app.calendar.CalendarVariant

class PagedItemsContent(
    private val state: CalendarViewModel,
    private val labels: Map<Int, String>,
    private val items: LazyPagingItems<GamesItem>,
    private val variant: CalendarVariant,
    private val onGameClick: (GamesItem) -> Unit,
    private val onStadiumClick: (String) -> Unit,
    private val ticketClicks: List<(GameEvent, LinkTarget) -> Unit>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {

        // The flag is written only when it is set, so rows after the first do not write the same
        // value again.
        if (state.visible.value) state.visible.value = false

        // Section label shown above the item at this position, if any
        val label =
            if (labels.containsKey(index)) labels[index].orEmpty()
            else ""

        // Placeholder positions that are not yet loaded yield null here and draw nothing.
        items[index]?.let { game ->
            ShowGame(
                variant,
                game,
                label,
                onGameClick,
                onStadiumClick,
                ticketClicks
            )
        }
    }
}
