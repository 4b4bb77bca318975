/*
 * Loads a team's stats for a preset and publishes them, with the leading players, into the view
 * model's state maps under the preset's concatenated key. A loading state is written first and
 * then replaced by the result. On success the player list is scanned for the players with the most
 * goals, goal assists and saves, and a separate job is launched in the view model scope to load
 * those players' details.
 */
package app.stats

import androidx.lifecycle.viewModelScope
import app.football.stats.findStatValue
import app.page.Preset
import app.stats.StatsViewModel.UiStateStats
import data.mapper.concatenate
import either.Either
import kotlinx.coroutines.launch
import repoconfig.RepositoryType

internal class GetStatsInfoCoroutine(private val viewModel: StatsViewModel, private val preset: Preset) {

    suspend operator fun invoke() {
        viewModel.statsByPlayer[preset.concatenate()] = UiStateStats(loading = true)

        // When the preset has no origin, the master repository type is used as the source.
        when (val result = viewModel.getStatsSingleUseCase(
            preset.teamId,
            preset.origin?.type ?: RepositoryType.MASTER.type
        )) {

            is Either.Left -> {
                viewModel.statsByPlayer[preset.concatenate()] = UiStateStats(statsInfo = result)
            }
            is Either.Right -> {
                val statsInfo = result.value

                viewModel.statsByPlayer[preset.concatenate()] = UiStateStats(statsInfo = result)

                viewModel.selectedPlayer.value = statsInfo

                if (statsInfo.playerStats.isNotEmpty()) {
                    // Setting the three maxima to zero and the three ids to the first player means
                    // that player is chosen for any stat that no other player beats.
                    viewModel.goalsProgress[preset.concatenate()] = 0f
                    viewModel.playerIdState.value = statsInfo.playerStats[0].player.id
                    viewModel.competitionIdState.value = statsInfo.playerStats[0].player.id
                    viewModel.seasonIdState.value = statsInfo.playerStats[0].player.id
                    viewModel.assistsProgress[preset.concatenate()] = 0f
                    viewModel.savesProgress[preset.concatenate()] = 0f

                    statsInfo.playerStats.forEach {
                        // Comparisons are strict, so a tie keeps the earlier player: with goals of
                        // 2, 5 and 5 the second player is kept and goalsProgress ends at 5. A
                        // missing stat counts as zero.
                        if (viewModel.goalsProgress[preset.concatenate()] != null) {
                            val goals = findStatValue(it.stats, "goals") ?: 0f
                            if (goals > viewModel.goalsProgress[preset.concatenate()]!!) {
                                viewModel.goalsProgress[preset.concatenate()] = goals
                                viewModel.playerIdState.value = it.player.id
                            }
                        }

                        if (viewModel.assistsProgress[preset.concatenate()] != null) {
                            val assists =
                                findStatValue(it.stats, "goalAssists") ?: 0f
                            if (assists > viewModel.assistsProgress[preset.concatenate()]!!) {
                                viewModel.assistsProgress[preset.concatenate()] = assists
                                // Here competitionIdState takes the id of the player with the most
                                // goal assists, and below seasonIdState takes the id of the player
                                // with the most saves.
                                viewModel.competitionIdState.value = it.player.id
                            }
                        }

                        if (viewModel.savesProgress[preset.concatenate()] != null) {
                            val saves =
                                findStatValue(it.stats, "savesMade") ?: 0f
                            if (saves > viewModel.savesProgress[preset.concatenate()]!!) {
                                viewModel.savesProgress[preset.concatenate()] = saves
                                viewModel.seasonIdState.value = it.player.id
                            }
                        }
                    }
                }

                val playerId: String = viewModel.playerIdState.value
                val competitionId: String = viewModel.competitionIdState.value
                val seasonId: String = viewModel.seasonIdState.value

                // The job is launched rather than awaited, so this call returns once the stats
                // state is set, without waiting for player details.
                if (statsInfo.playerStats.isNotEmpty()) {
                    viewModel.viewModelScope.launch {
                        GetPlayersInfoJob(viewModel, preset, playerId, competitionId, seasonId)()
                    }
                }
            }
        }
    }
}
