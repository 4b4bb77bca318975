package ui.top10

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.page.Preset
import app.repositories.ErrorResult
import classification.usecase.GetEditionsCurrentUseCase
import either.Either
import repoconfig.RepositoryType
import top10.GetTop10PlayersUseCase
import top10.Top10Petition

/**
 * The rankings of the top-10 modules: the edition the preset names (else its competition's current
 * one), all its players for a competition module, only the preset team's for a club module.
 */
class Top10ViewModel(
    private val getTop10PlayersUseCase: GetTop10PlayersUseCase,
    private val getEditionsCurrentUseCase: GetEditionsCurrentUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** The rankings; null until loaded. */
    val rankings: MutableState<Either<ErrorResult, Top10Petition>?> = mutableStateOf(null)

    suspend fun load(preset: Preset, isClub: Boolean) {
        val source = preset.origin?.type ?: RepositoryType.CLIENT.type
        val editionId = preset.edition?.takeIf { it.isNotEmpty() } ?: when (val current = getEditionsCurrentUseCase(preset)) {
            is Either.Left -> {
                rankings.value = current
                return
            }
            is Either.Right -> current.value.id
        }
        rankings.value = getTop10PlayersUseCase(source, editionId, if (isClub) preset.teamId else null)
    }
}
