/*
 * Fetches three player detail results through the view model's getDetailPlayerUseCase and stores
 * each in its own StatsViewModel state map: goals, then assists, then saves. Each entry is first
 * set to a loading state, then replaced by a new state holding the use case's Either result, whose
 * loading flag falls back to its default of false.
 */
package app.stats

import data.mapper.concatenate
import app.page.Preset
import repoconfig.RepositoryType

class GetPlayersInfoJob(
    private val viewModel: StatsViewModel,
    private val request: Preset,
    private val competitionId: String,
    private val seasonId: String,
    private val teamId: String
) {

    /**
     * The three fetches run one after another. Goals are stored before assists are marked loading,
     * and assists before saves. All three use the key from request.concatenate().
     */
    suspend operator fun invoke() {

        viewModel.goalsPlayers[request.concatenate()] =
            StatsViewModel.UiStateGoalsPlayers(loading = true)
        // This write replaces the loading entry whole, so loading goes back to false. When origin
        // is null, MASTER's type is used. The goals query passes competitionId.
        viewModel.goalsPlayers[request.concatenate()] =
            StatsViewModel.UiStateGoalsPlayers(
                detailPlayerGoals =
                viewModel.getDetailPlayerUseCase(
                    request.origin?.type ?: RepositoryType.MASTER.type,
                    competitionId
                )
            )

        viewModel.assistsPlayers[request.concatenate()] =
            StatsViewModel.UiStateAssistsPlayers(loading = true)
        // Assists use the same use case, with seasonId as the second argument.
        viewModel.assistsPlayers[request.concatenate()] =
            StatsViewModel.UiStateAssistsPlayers(
                detailPlayerAssists =
                viewModel.getDetailPlayerUseCase(
                    request.origin?.type ?: RepositoryType.MASTER.type,
                    seasonId
                )
            )

        viewModel.savesPlayers[request.concatenate()] =
            StatsViewModel.UiStateSavesPlayers(loading = true)
        // Saves pass teamId. The Either result, Left or Right, is stored as it is.
        viewModel.savesPlayers[request.concatenate()] =
            StatsViewModel.UiStateSavesPlayers(
                detailPlayerSaves =
                viewModel.getDetailPlayerUseCase(
                    request.origin?.type ?: RepositoryType.MASTER.type,
                    teamId
                )
            )

    }
}
