/*
 * Loads a team's squad through AllPlayersViewModel and draws it as position sections of tappable
 * player rows. The composable works out the source and team, hands them with the module's preset
 * to loadSquad from an effect, and then renders the view model's squad state. That state shows
 * nothing while null, an error view whose refresh reruns the same load, or the list. Colours come
 * from LocalPlayerColors, falling back to unspecified or transparent.
 */
package allplayers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.page.MetadataCollection
import app.page.Module
import app.page.PageConfig
import app.theme.ThemeAccessors
import coil.compose.AsyncImage
import colors.player.LocalPlayerColors
import either.Either
import errors.ErrorView
import players.PlayerItem
import repoconfig.RepositoryType

/**
 * The players list: the squad of the page's team (its first metadata collection naming a team gives
 * the source and the team, else the module's preset), in the preset's edition or the competition's current
 * one, by position in the positions' order; a tap opens the player. With no players, the module's
 * empty state button, if any, is offered.
 */
@Composable
fun AllPlayersScreen(
    isEnabled: Boolean,
    module: Module,
    pageConfig: PageConfig,
    metaDataCollections: List<MetadataCollection>,
    itemClickHandler: (PlayerItem) -> Unit,
    onEmptyAction: () -> Unit,
    viewModel: AllPlayersViewModel = hiltViewModel(key = "players-${module.id}"),
) {
    // Only the first collection whose targetEntity is "team" counts; with none, null sends every
    // value to the preset's fallbacks.
    val collection = metaDataCollections.firstOrNull { it.targetEntity == "team" }
    // The source falls back in order: the collection's non-empty source, then the preset's origin
    // type, then CLIENT's type. An empty targetEntityId likewise falls back to the preset's
    // teamId. The effect and the error refresh share this lambda, so both load the same way.
    val load = {
        viewModel.loadSquad(
            module.preset,
            collection?.source?.takeIf { it.isNotEmpty() } ?: module.preset.origin?.type ?: RepositoryType.CLIENT.type,
            collection?.targetEntityId?.takeIf { it.isNotEmpty() } ?: module.preset.teamId,
        )
    }
    // Keyed on the collection and preset, so the squad reloads only when one of them changes, not
    // on every recomposition.
    LaunchedEffect(collection, module.preset) { load() }
    when (val result = viewModel.squad.value) {
        null -> {}
        is Either.Left -> ErrorView(result.value, onRefresh = load)
        is Either.Right -> Column(Modifier.fillMaxWidth()) {
            val players = result.value.data
            // With an empty list the position loop below draws nothing, so this button is the only
            // content, and only when its text is non-empty.
            if (players.isEmpty()) {
                module.state?.empty?.button?.takeIf { it.text.isNotEmpty() }?.let { TextButton(onClick = onEmptyAction) { Text(it.text) } }
            }
            val colors = LocalPlayerColors.current
            // Players are sorted by the numeric position before grouping, and groupBy keeps
            // first-seen order, so sections follow that order. For example, position 1
            // "Goalkeeper" and 3 "Defender" put Goalkeeper first. Two positions sharing a name
            // merge into the earlier one's section.
            players.sortedBy { it.position.position }.groupBy { it.position.name }.forEach { (position, group) ->
                Text(position, Modifier.padding(16.dp), style = ThemeAccessors.typography.body10b, color = colors.cardAPositionColor ?: Color.Unspecified)
                group.forEach { player ->
                    Row(
                        Modifier.fillMaxWidth().background(colors.cardABgColor ?: Color.Transparent)
                            .clickable { itemClickHandler(player) }.padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        AsyncImage(
                            model = player.imageMainUrl, contentDescription = player.name,
                            modifier = Modifier.size(48.dp).background(colors.cardAImageBgColor ?: Color.Transparent),
                        )
                        // A negative shirt number hides the number; 0 is still shown.
                        if (player.shirtNumber >= 0) Text(player.shirtNumber.toString(), color = colors.cardANumberColor ?: Color.Unspecified)
                        Text(player.name, color = colors.cardANameColor ?: Color.Unspecified)
                    }
                }
            }
        }
    }
}
