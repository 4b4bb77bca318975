/*
 * Renders the footer buttons under a game item, choosing them from the item's status code and
 * config. ShowButtonsFooter sends each match phase to its own composable, and each one draws
 * buttons through DisplayButtonsMatch that pass the item to onGameClick. The pre-match and sale
 * variants keep a remembered boolean instead, and that boolean controls TicketButtonsDrawer. The
 * drawer is composed on every pass and only its visibility follows the flag, so the flag must be
 * updated by both the button and the drawer's dismiss callback.
 */
package ui.games

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.weldaria.maker.common.R

@Composable
fun DisplayButtonsErrorMatch(
    gamesItem: GamesItem,
    onGameClick: (GamesItem) -> Unit,
) {
    // A single button weighted 1f fills the row's width minus its padding.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start) {
        DisplayButtonsMatch(
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp, top = 0.dp, end = 6.dp, bottom = 0.dp),
            text = stringResource(R.string.button_match_center)
        ) { onGameClick(gamesItem) }
    }
}

@Composable
fun DisplayButtonsLiveMatch(
    gamesItem: GamesItem,
    onGameClick: (GamesItem) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start) {
        DisplayButtonsMatch(
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp, end = 10.dp),
            text = stringResource(R.string.button_watch_live)) { onGameClick(gamesItem) }
    }
}

@Composable
fun DisplayButtonsMatch(
    modifier: Modifier,
    text: String,
    highlighted: Boolean = false,
    onClick: () -> Unit,
) {
    // When highlighted, both background and text take the primary button colours from ColorsLocal;
    // otherwise both come from MatchColorsLocal, so each pair stays matched.
    val background = if (highlighted) ColorsLocal.current.button.primary  else MatchColorsLocal.current.background
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = background)
    // The 40dp height is added after the caller's modifier, so callers control width and padding
    // but not height.
    ActionButton(
        onClick = onClick,
        modifier = modifier.height(40.dp),
        colors = colors) {
        val color = if (highlighted) ColorsLocal.current.button.onPrimary else MatchColorsLocal.current.text
        Text(text=text,
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

}

@Composable
fun DisplayButtonsPostMatch(
    gamesItem: GamesItem,
    onGameClick: (GamesItem) -> Unit,
) {

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start) {
        DisplayButtonsMatch(
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp, top = 0.dp, end = 6.dp, bottom = 0.dp),
            text = stringResource(R.string.button_full_match)) { onGameClick(gamesItem) }
    }
}

@Composable
fun DisplayButtonsPreMatch(
    gamesItem: GamesItem,
    ticket: GameStats? = null,
    onGameClick: (GamesItem) -> Unit,
    showErrorSnack: List<(TicketOption, TicketAction) -> Unit>? = null,
){
    // Remembered per call site so it survives recomposition; the button and the dismiss callback
    // both toggle it, so a second click while open closes the drawer again.
    val showAlertDrawer = remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
        // Example: the item has ticket options but no ticket argument is given, so this button
        // shows.
        if (gamesItem.ticket?.options?.isNotEmpty() == true || ticket != null) {
            DisplayButtonsMatch(
                modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp, bottom = 4.dp),
                text = stringResource(R.string.button_get_tickets),
                highlighted = true,
                onClick = {
                    showAlertDrawer.value = !showAlertDrawer.value
                },
            )
        }
        // Example: hasMatchCenter is true and the ticket argument is null, so the match-centre
        // button stacks under the ticket button. Passing any ticket hides this button even when
        // the match centre is enabled.
        if (gamesItem.config.hasMatchCenter &&  ticket == null)
            DisplayButtonsMatch(
            modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp, top = 4.dp),
            text = stringResource(R.string.button_match_center),
        ) { onGameClick(gamesItem) }
    }

    // The item's own ticket wins over the argument; if both are null, a GameStats with an empty
    // string and an empty list is used so the drawer always receives a value.
    TicketButtonsDrawer.showTicketButtons(
        ticket = gamesItem.ticket ?: ticket ?: GameStats("", emptyList()),
        showAlertDrawer = showAlertDrawer.value,
        showErrorSnack = showErrorSnack,
        onDrawerDismiss = { showAlertDrawer.value = !showAlertDrawer.value })
}

@Composable
fun DisplayButtonsSale(
    modifier: Modifier = Modifier,
    ticket: GameStats,
    showErrorSnack: List<(TicketOption, TicketAction) -> Unit>? = null,
){
    val showAlertDrawer = remember { mutableStateOf(false) }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start) {
        DisplayButtonsMatch(
            modifier = modifier.weight(1f),
            text = stringResource(R.string.button_get_tickets),
            highlighted = true,
            onClick = {
                showAlertDrawer.value = true
            },
        )
    }

    TicketButtonsDrawer.showTicketButtons(
        ticket = ticket,
        showAlertDrawer = showAlertDrawer.value,
        showErrorSnack = showErrorSnack,
        onDrawerDismiss = { showAlertDrawer.value = false })
}

@Composable
fun ShowButtonsFooter(
    gamesItem: GamesItem,
    ticket: GameStats? = null,
    showErrorSnack: List<(TicketOption, TicketAction) -> Unit>? = null,
    onGameClick: (GamesItem) -> Unit,
) {
    val status = gamesItem.status

    // The status checks are separate ifs rather than else-ifs. The pre-match buttons ignore
    // hasMatchCenter, while the live, post-match and error buttons all need it.
    if (MatchStatus.isPreMatch(status.code)) {
        DisplayButtonsPreMatch(
            gamesItem = gamesItem,
            ticket = ticket,
            onGameClick = onGameClick,
            showErrorSnack = showErrorSnack)
    }

    if (gamesItem.config.hasMatchCenter) {
        if (MatchStatus.isLive(status.code))
            DisplayButtonsLiveMatch(gamesItem, onGameClick)

        if (MatchStatus.isPostMatch(status.code))
            DisplayButtonsPostMatch(gamesItem, onGameClick)

        if (MatchStatus.isError(status.code))
            DisplayButtonsErrorMatch(gamesItem, onGameClick)
    }
}
