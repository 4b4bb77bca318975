/*
 * Loads the games of an edition and converts them into a MatchesGameweek, wrapped in an Either.
 * The season, edition and query parameters go to the repository, and gamesDataInfoToDomain
 * converts the response inside the same try. Any Throwable is logged and mapped to an ErrorResult.
 * A Left has its message text logged before the result is returned.
 */
package app.usecase.clubs

import app.mapper2.gamesDataInfoToDomain
import games.MatchesGameweek
import app.navigation.logMessage
import app.repositories.ClubsRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.ResultGuard
import util.log.Logger2

class GetGamesByEditionUseCase(
    private val repository: ClubsRepository,
) {
    suspend operator fun invoke(
        season: String,
        edition: String,
        params: Map<String, String>
    ): Either<ErrorResult, MatchesGameweek> {
        val result: Either<ErrorResult, MatchesGameweek> = try {
            // The params map is forwarded as given, so an empty map adds no parameters here.
            Either.Right(
                gamesDataInfoToDomain(
                    repository.getGamesByEditionAndSource(
                        season,
                        edition,
                        params
                    )
                )
            )
        } catch (t: Throwable) {
            Logger2.forest.logError(t)
            Either.Left(mapThrowable(t))
        }
        // Both Either cases are matched; the returned value is untouched.
        ResultGuard.exhaustive(
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> result.value.getMessageText().logMessage()
            }
        )
        return result
    }
}
