/*
 * Loads classification data for a preset and publishes it into a Compose state map keyed by a
 * string, so composables reading an entry recompose when it changes.
 */
package app.classification.competition

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.page.Preset
import app.repositories.ErrorResult
import standings.ClassificationInfo
import classification.usecase.GetClassificationCompetitionUseCase
import either.Either
import kotlinx.coroutines.launch

class ClassificationCompetitionViewModel(
    private val getClassificationCompetitionUseCase: GetClassificationCompetitionUseCase
) : ViewModel() {

    val uiStates =
        mutableStateMapOf<String, UiState>()

    fun getCompetitionClassificationInfo(presetHashKey: String, preset: Preset) {
        viewModelScope.launch {
            // A loading entry replaces any earlier result for the key, so old data is not shown
            // during a reload.
            uiStates[presetHashKey] = UiState(loading = true)
            val result = getClassificationCompetitionUseCase(preset)
            uiStates[presetHashKey] =
                UiState(loading = false, classificationInfo = result)
        }
    }

    /**
     * The default Right(null) stands for "no result yet" and renders as nothing in the drawer.
     */
    data class UiState(
        val loading: Boolean = false,
        val classificationInfo: Either<ErrorResult, ClassificationInfo?> =
            Either.Right(null)
    )
}
