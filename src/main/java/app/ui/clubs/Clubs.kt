package app.ui.clubs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.page.ButtonAction
import app.page.GridConfig
import app.page.MetadataCollection
import app.page.Module
import coil.compose.AsyncImage
import either.Either
import modules.ModuleStatus
import ph.CompetitionTeamsViewModel
import teams.Team
import theme.clubs.getClubColors

// Each module keeps its own view model (keyed by the module's id), so two club modules of one page
// do not share their teams.

/**
 * The clubs list: the teams of the page's competition (its first metadata collection gives the
 * source and the competition), each opening its team page by id. With no teams, the module's empty
 * state button, if any, is offered.
 */
@Composable
fun ClubsList(
    isEnabled: Boolean,
    module: Module,
    metaDataCollections: List<MetadataCollection>,
    onEmptyAction: () -> Unit,
    itemClickHandler: (String) -> Unit,
    viewModel: CompetitionTeamsViewModel = hiltViewModel(key = "clubs-${module.id}"),
) {
    val collection = metaDataCollections.firstOrNull()
    LaunchedEffect(collection) {
        if (collection != null) viewModel.loadTeams(collection.source, collection.targetEntityId)
    }
    val teams = (viewModel.teams.value as? Either.Right)?.value ?: return
    Column(Modifier.fillMaxWidth()) {
        if (teams.isEmpty()) {
            module.state?.empty?.button?.takeIf { it.text.isNotEmpty() }?.let { TextButton(onClick = onEmptyAction) { Text(it.text) } }
        }
        teams.forEach { team ->
            Row(
                Modifier.fillMaxWidth().clickable { itemClickHandler(team.id) }.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                TeamShield(team)
                Text(team.name, color = getClubColors().teamTextColor ?: Color.Unspecified)
            }
        }
    }
}

/**
 * The clubs carousel: the teams of the competition the module's preset names, each opening its
 * team page; an error or no teams reports the module.
 */
@Composable
fun CarouselClubs(
    isEnabled: Boolean,
    gridConfig: GridConfig,
    module: Module,
    isErrorOrEmpty: (ModuleStatus) -> Unit,
    onButtonClickHandler: (ButtonAction) -> Unit,
    onItemClick: (String) -> Unit,
    viewModel: CompetitionTeamsViewModel = hiltViewModel(key = "clubs-${module.id}"),
) {
    LaunchedEffect(module.preset) {
        viewModel.loadTeams(module.preset.origin?.type.orEmpty(), module.preset.competition.orEmpty())
    }
    when (val result = viewModel.teams.value) {
        null -> {}
        is Either.Left -> isErrorOrEmpty(ModuleStatus.ErrorStatus)
        is Either.Right -> if (result.value.isEmpty()) {
            isErrorOrEmpty(ModuleStatus.EmptyStatus)
        } else {
            LazyRow(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(result.value, key = { it.id }) { team ->
                    Column(
                        Modifier.width(112.dp).background(getClubColors().cardImageBgColor ?: Color.Transparent)
                            .clickable { onItemClick(team.id) }.padding(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        TeamShield(team)
                        Text(team.name, color = getClubColors().teamTextColor ?: Color.Unspecified, textAlign = TextAlign.Center)
                    }
                }
            }
        }
    }
}

@Composable
private fun TeamShield(team: Team) {
    AsyncImage(model = team.shieldUrl ?: team.shield, contentDescription = team.name, modifier = Modifier.size(40.dp))
}
