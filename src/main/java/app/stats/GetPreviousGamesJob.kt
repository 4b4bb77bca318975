/*
 * Loads recently played games for the Preset's team into StatsViewModel.previousGames. The entry
 * is first marked loading, then replaced by the result of getRecentlyPlayedGamesUseCase.
 */
package app.stats

import data.mapper.concatenate
import app.page.Preset
import repoconfig.RepositoryType

class GetPreviousGamesJob(
    private val viewModel: StatsViewModel, private val request: Preset
) {
    suspend operator fun invoke() {
        viewModel.previousGames[request.concatenate()] =
            StatsViewModel.UiStatePreviousGames(loading = true)
        // A null competition is sent as an empty string and a null origin as MASTER's type. The
        // last argument is the literal 6.
        viewModel.previousGames[request.concatenate()] =
            StatsViewModel.UiStatePreviousGames(
                previousGames =
                viewModel.getRecentlyPlayedGamesUseCase(
                    request.origin?.type ?: RepositoryType.MASTER.type,
                    request.teamId,
                    request.competition ?: "",
                    6
                )
            )


    }
}
