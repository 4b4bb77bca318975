package app.stats

import either.Either
import data.mapper.concatenate
import app.page.Preset
import repoconfig.RepositoryType

class GetClassificationJob(
    private val viewModel: StatsViewModel,
    private val request: Preset
) {
    suspend operator fun invoke() {
        // A later run for the same Preset overwrites this entry, because request.concatenate()
        // gives the same key.
        viewModel.classificationByTeam[request.concatenate()] =
            StatsViewModel.UiStateClassification(
                loading = true
            )

        // The classification call needs the edition id from the competition skeleton, so the
        // skeleton is fetched first.
        when (val skeleton = viewModel.getCompetitionSkeletonUseCase(request)) {
            // On error the loading entry is replaced by the error, so loading goes back to false
            is Either.Left -> {
                viewModel.classificationByTeam[request.concatenate()] =
                    StatsViewModel.UiStateClassification(classificationInfo = skeleton)
            }
            is Either.Right -> {
                val competition = skeleton.value
                // This replaces the loading entry, and loading defaults back to false. With no
                // origin, MASTER is used.
                viewModel.classificationByTeam[request.concatenate()] =
                    StatsViewModel.UiStateClassification(
                        classificationInfo = viewModel.getClassificationUseCase(
                            request.origin ?: RepositoryType.MASTER,
                            competition.edition.id
                        )
                    )
            }
        }
    }
}
