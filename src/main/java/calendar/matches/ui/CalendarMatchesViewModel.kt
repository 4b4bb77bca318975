package calendar.matches.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.session.Session
import app.usecase.clubs.GetCompetitionSkeletonUseCase
import app.usecase.clubs.GetEditionSkeletonUseCase
import app.usecase.clubs.GetGamesByEditionUseCase
import com.weldaria.maker.repositories.remote.dto.FilterDto
import com.weldaria.maker.repositories.remote.dto.encodeQueryMap
import competition.model.CompetitionSkeleton
import either.Either
import kotlinx.coroutines.Job
import games.GamesItem
import games.Gameweek
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * A competition's games gameweek by gameweek: the skeleton of the competition (or of the edition
 * given) lists its gameweeks and starts on the current one; each week's games are loaded by edition.
 */
class CalendarMatchesViewModel(
    private val getCompetitionSkeletonUseCase: GetCompetitionSkeletonUseCase,
    private val getEditionSkeletonUseCase: GetEditionSkeletonUseCase,
    private val getGamesByEditionUseCase: GetGamesByEditionUseCase,
    quaviLorRepository: FootballRepository,
    appSession: Session,
) : ViewModel() {

    private var source = ""
    private var skeleton: CompetitionSkeleton? = null
    private var weekJob: Job? = null

    /** The shown gameweek's place among [weeks]. */
    val weekIndex = mutableIntStateOf(0)

    /** The shown gameweek's games; null while loading. */
    val games: MutableState<Either<ErrorResult, List<GamesItem>>?> = mutableStateOf(null)

    /** The edition's gameweeks, round after round. */
    fun weeks(): List<Gameweek> = skeleton?.rounds.orEmpty().flatMap { it.gameweeks }

    /** Loads the skeleton of [editionId] when given, else of [competitionId], from [source], and its current gameweek. */
    suspend fun load(source: String, competitionId: String, editionId: String?) {
        this.source = source
        val result = if (editionId.isNullOrEmpty()) getCompetitionSkeletonUseCase(source, competitionId) else getEditionSkeletonUseCase(source, editionId)
        when (result) {
            is Either.Left -> games.value = result
            is Either.Right -> {
                skeleton = result.value
                weekIndex.intValue = weeks().indexOfFirst { it.id == result.value.currentGameweek.id }.coerceAtLeast(0)
                weekJob?.cancel()
                val job = viewModelScope.launch { loadWeek() }
                weekJob = job
                job.join()
            }
        }
    }

    /** Shows the gameweek [by] places after (or before) the shown one, if there is one. */
    fun moveWeek(by: Int) {
        val index = weekIndex.intValue + by
        if (index in weeks().indices) {
            weekIndex.intValue = index
            weekJob?.cancel()
            weekJob = viewModelScope.launch { loadWeek() }
        }
    }

    private suspend fun loadWeek() {
        val edition = skeleton?.edition?.id ?: return
        val week = weeks().getOrNull(weekIndex.intValue) ?: return
        games.value = null
        val filters = listOf(FilterDto(field = "gameweek", value = week.id)).encodeQueryMap()
        val result = getGamesByEditionUseCase(source, edition, filters)
        // The use case turns a cancellation into a Left, so a replaced load stops here.
        currentCoroutineContext().ensureActive()
        games.value = when (result) {
            is Either.Left -> result
            is Either.Right -> Either.Right(result.value.data)
        }
    }
}
