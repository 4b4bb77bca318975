package ui.classification

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import app.page.Preset
import app.repositories.ErrorResult
import either.Either
import classification.usecase.GetClassificationUseCase
import classification.usecase.GetEditionsCurrentUseCase
import repoconfig.RepositoryType
import standings.ClassificationInfo
import editions.CurrentEditions

class ClassificationViewModel(
    val classificationUseCase: GetClassificationUseCase,
    val editionsCurrentUseCase: GetEditionsCurrentUseCase
): ViewModel() {

    /**
     * One entry per String key. A write to a SnapshotStateMap recomposes only the readers of that
     * key, and a key never written reads as null.
     */
    val uiStates: SnapshotStateMap<String, UiState> = mutableStateMapOf()
    val editionCurrentStates: SnapshotStateMap<String, UiStateEditionCurrent> = mutableStateMapOf()

    data class UiState(
        val loading: Boolean = false,
        val classificationInfo: Either<ErrorResult, ClassificationInfo?> = Either.Right(null)
    )

    /**
     * A fresh state has loading false and a Right with null data, so it holds no edition yet.
     */
    data class UiStateEditionCurrent(
        val loading: Boolean = false,
        val teamEdition: Either<ErrorResult, CurrentEditions?> = Either.Right(null)
    )

    /**
     * The standings of the preset's edition under [key]; a preset without an edition asks first for
     * the current one (its answer kept under the same key), and loads nothing when that fails.
     */
    suspend fun loadClassification(preset: Preset, key: String) {
        uiStates[key] = UiState(loading = true)
        val edition = preset.edition?.takeIf { it.isNotEmpty() } ?: run {
            editionCurrentStates[key] = UiStateEditionCurrent(loading = true)
            val current = editionsCurrentUseCase(preset)
            editionCurrentStates[key] = UiStateEditionCurrent(teamEdition = current)
            (current as? Either.Right)?.value?.id
        }
        uiStates[key] = if (edition == null) UiState()
        else UiState(classificationInfo = classificationUseCase(preset.origin ?: RepositoryType.MASTER, edition))
    }
}
