/*
 * Fetches the current gameweek's matches for a competition edition, filtered by the preset's
 * round, group and origin, and maps the response to the domain model. Any throwable from the
 * repository call or the mapping is caught, logged and turned into an ErrorResult on the Left
 * side. The outcome then goes through guard before it is returned.
 */
package domain.matches

import app.mapper2.gamesDataInfoToDomain
import app.navigation.logMessage
import app.page.Preset
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import com.weldaria.maker.repositories.remote.dto.FilterDto
import com.weldaria.maker.repositories.remote.dto.encodeQueryMap
import either.Either
import either.guard
import games.MatchesGameweek
import timber.log.Timber

class GetMatchesCurrentGameweekUseCase(
    private val matchesRepository: FootballRepository,
) {
    suspend operator fun invoke(
        preset: Preset,
        competitionId: String,
        editionId: String
    ): Either<ErrorResult, MatchesGameweek> {
        val result: Either<ErrorResult, MatchesGameweek> = runCatching {
            val queryParams = mutableListOf<FilterDto>()
            // Round and group become filters only when non-null, so with neither the list is
            // empty. A round of "5" and no group gives a single round filter.
            preset.round?.let { queryParams.add(FilterDto(field = "round", value = it)) }
            preset.group?.let { queryParams.add(FilterDto(field = "group", value = it)) }
            // A preset with no origin passes an empty source.
            val origin = preset.origin?.type ?: ""
            val result = matchesRepository.getMatchesCurrentGameweek(
                competitionId,
                editionId,
                source = origin,
                params = queryParams.encodeQueryMap()
            )
            Either.Right(gamesDataInfoToDomain(result))
        }.getOrElse {
            Timber.e(it)
            Either.Left(mapThrowable(it))
        }
        // A failure only logs its message; the result is returned unchanged
        val value = when (result) {
            is Either.Right -> result.value
            is Either.Left -> {
                result.value.getMessageText().logMessage()
                Unit
            }
        }
        guard(value)
        return result
    }
}
