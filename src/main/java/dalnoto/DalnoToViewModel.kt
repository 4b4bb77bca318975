package dalnoto

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.page.Preset
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.session.Session
import app.usecase.clubs.GamesCarouselByEditionUseCase
import app.usecase.clubs.GetCompetitionSkeletonCarouselUseCase
import either.Either
import games.GamesItem

/**
 * The games of a competition's current gameweek: the preset's competition skeleton gives its
 * current edition and gameweek, whose games (within the preset's round and group, if any) are
 * loaded.
 */
class DalnoToViewModel(
    private val getCompetitionSkeletonCarouselUseCase: GetCompetitionSkeletonCarouselUseCase,
    private val gamesCarouselByEditionUseCase: GamesCarouselByEditionUseCase,
    quaviLorRepository: FootballRepository,
    appSession: Session,
) : ViewModel() {

    /** The gameweek's games; null until loaded. */
    val games: MutableState<Either<ErrorResult, List<GamesItem>>?> = mutableStateOf(null)

    suspend fun load(preset: Preset) {
        val skeleton = when (val result = getCompetitionSkeletonCarouselUseCase(preset)) {
            is Either.Left -> {
                games.value = result
                return
            }
            is Either.Right -> result.value
        }
        games.value = when (val result = gamesCarouselByEditionUseCase.loadGamesCarousel(preset, skeleton.edition.id, skeleton.currentGameweek.id)) {
            is Either.Left -> result
            is Either.Right -> Either.Right(result.value.data)
        }
    }
}
