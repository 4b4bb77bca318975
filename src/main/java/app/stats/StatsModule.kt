package app.stats

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.page.ButtonAction
import app.page.GridConfig
import app.page.Module
import app.theme.ThemeAccessors
import app.ui.games.GameCard
import classification.colors.LocalClassificationColors
import com.weldaria.maker.common.R
import data.mapper.concatenate
import either.Either
import games.GamesItem
import moduleheader.ModuleHeaderFooter
import modules.ModuleStatus
import players.AssistsInfo

/**
 * The team's stats of the module's preset, under the module header: the team (a tap hands its id
 * and name to [onItemClick]), its leaders in goals, assists and saves, its position in the
 * competition and its recently played games (a tap hands the game to [itemClickHandler2]). The
 * loads are [StatsViewModel]'s jobs, run in order, as the leaders' ids come from the stats. A
 * failed stats load hides the module.
 */
@Composable
fun StatsModule(
    isEnabled: Boolean,
    module: Module,
    gridConfig: GridConfig,
    isErrorOrEmpty: (ModuleStatus) -> Unit,
    onButtonClickHandler: (ButtonAction) -> Unit,
    onItemClick: (String, String) -> Unit,
    itemClickHandler2: (GamesItem) -> Unit,
    viewModel: StatsViewModel = hiltViewModel(key = "stats-${module.id}"),
) {
    val preset = module.preset
    val key = preset.concatenate()
    LaunchedEffect(key) {
        GetTeamCoroutine(viewModel, preset)()
        GetStatsInfoCoroutine(viewModel, preset)()
        // The leaders' ids, in the slots the stats job writes them to: goals, assists, saves.
        val stats = viewModel.statsByPlayer[key]?.statsInfo
        if (stats is Either.Right && stats.value?.playerStats?.isNotEmpty() == true) {
            GetPlayersInfoJob(viewModel, preset, viewModel.playerIdState.value, viewModel.competitionIdState.value, viewModel.seasonIdState.value)()
        }
        GetPreviousGamesJob(viewModel, preset)()
        GetClassificationJob(viewModel, preset)()
    }
    val failed = viewModel.statsByPlayer[key]?.statsInfo is Either.Left
    ModuleHeaderFooter(module.moduleHeaderModel, onButtonClickHandler, true, failed, isErrorOrEmpty, gridConfig = gridConfig) {
        val text = LocalClassificationColors.current.textColor ?: Color.Unspecified
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = ThemeAccessors.spacings.medium),
            verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small),
        ) {
            (viewModel.teamItems[key]?.teamInfo as? Either.Right)?.value?.let { team ->
                Text(team.name, color = text, style = ThemeAccessors.typography.title50,
                    modifier = Modifier.clickable { onItemClick(team.id, team.name) })
            }
            Leader(R.string.goals, (viewModel.goalsPlayers[key]?.detailPlayerGoals as? Either.Right)?.value, viewModel.goalsProgress[key], text)
            Leader(R.string.assists, (viewModel.assistsPlayers[key]?.detailPlayerAssists as? Either.Right)?.value, viewModel.assistsProgress[key], text)
            Leader(R.string.saves, (viewModel.savesPlayers[key]?.detailPlayerSaves as? Either.Right)?.value, viewModel.savesProgress[key], text)
            (viewModel.classificationByTeam[key]?.classificationInfo as? Either.Right)?.value?.data
                ?.firstOrNull { it.team.id == preset.teamId }?.let { row ->
                    Text("${stringResource(R.string.position)}: ${row.position} · ${row.points.toInt()}", color = text)
                }
            (viewModel.previousGames[key]?.previousGames as? Either.Right)?.value?.data?.takeIf { it.isNotEmpty() }?.let { games ->
                Text(stringResource(R.string.recently_played), color = text, style = ThemeAccessors.typography.title50)
                games.forEach { GameCard(it, onGameClick = itemClickHandler2) }
            }
        }
    }
}

/** A leader's line: the stat's name, the player's name and the value; nothing before the player loads. */
@Composable
private fun Leader(label: Int, player: AssistsInfo?, value: Float?, color: Color) {
    if (player == null) return
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(stringResource(label), color = color)
        Text("${player.name} · ${(value ?: 0f).toInt()}", color = color)
    }
}
