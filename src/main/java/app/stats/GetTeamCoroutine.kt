/*
 * Marks the preset's team entry as loading, then loads the team info from the preset's origin, or
 * from the master source when there is none. It then replaces the entry with the result under the
 * same key.
 */
package app.stats

import app.page.Preset
import app.stats.StatsViewModel.UiStateTeamItem
import data.mapper.concatenate
import repoconfig.RepositoryType

internal class GetTeamCoroutine(
    private val viewModel: StatsViewModel,
    private val team: Preset
) {

    suspend operator fun invoke() {
        viewModel.teamItems[team.concatenate()] = UiStateTeamItem(loading = true)

        val teamInfo = viewModel.getTeamInfoUseCase.loadTeamInfo(
            teamId = team.teamId,
            source = team.origin?.type ?: RepositoryType.MASTER.type,
        )

        viewModel.teamItems[team.concatenate()] = UiStateTeamItem(teamInfo = teamInfo)
    }
}
