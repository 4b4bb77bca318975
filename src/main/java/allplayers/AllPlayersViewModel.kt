/*
 * Runs AllPlayersUseCase in viewModelScope and publishes its result as Compose state that
 * AllPlayersScreen reads.
 */
package allplayers

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.page.Preset
import app.repositories.ErrorResult
import either.Either
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import players.SquadModel

/** The squad of a players module or list: null while it loads. */
class AllPlayersViewModel(private val allPlayersUseCase: AllPlayersUseCase) : ViewModel() {

    val squad = mutableStateOf<Either<ErrorResult, SquadModel>?>(null)

    private var loadJob: Job? = null

    fun loadSquad(preset: Preset, source: String, teamId: String) {
        // Cancelling the previous job stops an older, slower load from overwriting a newer result.
        // squad is not reset, so the last result stays until the new one arrives.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            squad.value = allPlayersUseCase(preset, source, teamId)
        }
    }
}
