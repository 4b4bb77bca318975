/*
 * Picks one of two repository calls by whether the preset names a competition, maps the response
 * with gamesInfoToDomain and returns it as a Right. A thrown failure is logged and returned as a
 * Left holding the mapped ErrorResult.
 */
package games

import app.mapper2.gamesInfoToDomain
import app.navigation.logMessage
import app.page.Preset
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import util.log.Logger2

/**
 * The current, next and previous games of a games module: the preset's team, in the preset's
 * competition when it names one, from the preset's origin.
 */
class GetGamesByModuleUseCase(private val repository: FootballRepository) {

    suspend operator fun invoke(preset: Preset, moduleType: String): Either<ErrorResult, GamesInfo> {
        // Read once into a local, so the check and the competition call use the same value, and
        // the call gets a non-null String.
        val competition = preset.competition
        val result: Either<ErrorResult, GamesInfo> = try {
            Either.Right(
                gamesInfoToDomain(
                    if (competition.isNullOrEmpty()) {
                        // A null or "" competition asks for the team's module games by origin
                        // alone.
                        repository.getGamesBySourceAndModule(preset.origin, preset.teamId, moduleType)
                    } else {
                        repository.getGamesByCompetitionAndModule(preset.origin, preset.teamId, competition, moduleType)
                    }
                )
            )
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        // On failure, the error's message text is logged as well.
        if (result is Either.Left) result.value.getMessageText().logMessage()
        return result
    }
}
