/*
 * Draws a team's squad from TeamPlayersViewModel, which loads the squad when it is created; this
 * composable starts no load itself. It renders the state as an error view whose retry reloads the
 * squad, a row per player, or nothing before a result arrives, plus a loading indicator while a
 * request runs.
 */
package teamplayers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import components.LoadingIndicator
import components.ThemedText
import either.Either
import errors.ErrorView
import messages.MessageText
import model.VideoItem
import players.PlayerItem

/**
 * The squad tab of a team page: each player with shirt number, name and position; a tap opens the
 * player. ([onVideoClick] is for the tab's videos; this tab lists none.)
 */
@Composable
fun TeamPlayersDrawer(
    onPlayerClick: (PlayerItem) -> Unit,
    onVideoClick: (VideoItem) -> Unit,
    viewModel: TeamPlayersViewModel = hiltViewModel(),
) {
    val state = viewModel.uiState.value
    // Right(null) means either no result yet or a reload in progress, so no rows are drawn in
    // either case.
    when (val squad = state.squad) {
        is Either.Left -> ErrorView(squad.value, onRefresh = viewModel::loadSquad)
        is Either.Right -> squad.value?.let { model ->
            if (model.data.isEmpty()) MessageText(text = stringResource(R.string.no_content))
            // An empty squad shows the message together with this column, which then has no rows.
            Column(modifier = Modifier.fillMaxWidth()) {
                model.data.forEach { player ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onPlayerClick(player) }
                            .padding(horizontal = ThemeAccessors.spacings.medium, vertical = ThemeAccessors.spacings.small),
                    ) {
                        // Weights 0.15, 0.55 and 0.3 sum to 1, so number, name and position take
                        // 15%, 55% and 30% of the row. The whole padded row is tappable and hands
                        // back its player.
                        ThemedText(player.shirtNumber.toString(), modifier = Modifier.weight(0.15f), style = ThemeAccessors.typography.title50)
                        ThemedText(player.name, modifier = Modifier.weight(0.55f), style = ThemeAccessors.typography.body10b)
                        // The position is shown by its name in the theme's secondary text colour,
                        // with no style override.
                        ThemedText(
                            player.position.name,
                            modifier = Modifier.weight(0.3f),
                            color = ThemeAccessors.colors.text.secondary,
                        )
                    }
                }
            }
        }
    }
    if (state.loading) LoadingIndicator()
}
