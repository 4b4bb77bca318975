package app.stats

import mapper.concatenate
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
     * and assists before saves. All three use the key from concatenate(request).
     */
    suspend operator fun invoke() {

        viewModel.goalsPlayers[concatenate(request)] =
            StatsViewModel.UiStateGoalsPlayers(loading = true)
        // With no origin, the MASTER type is passed. This fallback repeats for assists and saves.
        viewModel.goalsPlayers[concatenate(request)] =
            StatsViewModel.UiStateGoalsPlayers(
                detailPlayerGoals =
                viewModel.getDetailPlayerUseCase(
                    request.origin?.type ?: RepositoryType.MASTER.type,
                    competitionId
                )
            )

        viewModel.assistsPlayers[concatenate(request)] =
            StatsViewModel.UiStateAssistsPlayers(loading = true)
        viewModel.assistsPlayers[concatenate(request)] =
            StatsViewModel.UiStateAssistsPlayers(
                detailPlayerAssists =
                viewModel.getDetailPlayerUseCase(
                    request.origin?.type ?: RepositoryType.MASTER.type,
                    seasonId
                )
            )

        viewModel.savesPlayers[concatenate(request)] =
            StatsViewModel.UiStateSavesPlayers(loading = true)
        viewModel.savesPlayers[concatenate(request)] =
            StatsViewModel.UiStateSavesPlayers(
                detailPlayerSaves =
                viewModel.getDetailPlayerUseCase(
                    request.origin?.type ?: RepositoryType.MASTER.type,
                    teamId
                )
            )

    }
}
