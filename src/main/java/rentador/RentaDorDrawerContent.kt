/*
 * Emits two lazy items per map entry, a title and then a flow row, in the map's iteration order. A
 * player's tap writes the shared selected and visible states before calling onSelectedPlayer. Null
 * states are skipped by the safe calls, and the callback still runs.
 */
package rentador

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.theme.ThemeAccessors
import app.theme.primaryTextColor
import players.PlayerItem

/**
 * The drawer's list, written plain: each group's title, then its players three to a row. Tapping a
 * player selects it (its id in selected, visible set) and hands its id on.
 */
@OptIn(ExperimentalLayoutApi::class)
fun LazyListScope.RentaDorDrawerContent(
    players: Map<String, List<PlayerItem>>,
    selected: MutableState<String>?,
    visible: MutableState<Boolean>?,
    onSelectedPlayer: (String) -> Unit,
) {
    // An empty map emits no items. An empty group still gets its title and an empty row.
    players.forEach { (group, members) ->
        item {
            Text(
                group,
                modifier = Modifier.padding(vertical = ThemeAccessors.spacings.medium),
                color = primaryTextColor(),
                style = ThemeAccessors.typography.title20,
            )
        }
        item {
            // At most three per row, so seven players make rows of 3, 3 and 1; SpaceBetween
            // spreads each row's items across the full width.
            FlowRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, maxItemsInEachRow = 3) {
                members.forEach { player ->
                    RentaDorItemDrawer(player, selected) { id ->
                        selected?.value = id
                        // Both writes happen before the callback, so the caller already sees the
                        // new selection when it runs.
                        visible?.value = true
                        onSelectedPlayer(id)
                    }
                }
            }
        }
    }
}
