/*
 * Loads one gameweek of games for an edition and returns it as an Either. It picks the repository
 * type from the preset's origin, builds an encoded filter map from the optional round and group
 * plus the required gameweek, then fetches and maps the DTO. Any failure becomes a logged
 * ErrorResult.
 */
package app.usecase.clubs

import app.mapper2.gamesDataInfoToDomain
import app.navigation.logMessage
import app.page.Preset
import app.repositories.ClubsRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import com.weldaria.maker.repositories.remote.dto.FilterDto
import com.weldaria.maker.repositories.remote.dto.encodeQueryMap
import either.Either
import either.exhaustive
import games.MatchesGameweek
import repoconfig.RepositoryType
import util.log.Logger2
import kotlin.coroutines.cancellation.CancellationException

/**
 * Use case que carga GamesCarousel por edición (gameweek)
 */
class GamesCarouselByEditionUseCase(
    private val repository: ClubsRepository
) {

    /**
     * Loads one gameweek's games for an edition. Any throwable except cancellation becomes Left, and each Left result
     * also logs its message text.
     */
    suspend fun loadGamesCarousel(
        presetValues: Preset,
        editionId: String,
        gameweek: String
    ): Either<ErrorResult, MatchesGameweek> {
        return try {
            // Only a MASTER origin selects the master type. Every other origin falls back to the
            // client type.
            val ds = when (presetValues.origin) {
                RepositoryType.MASTER -> RepositoryType.MASTER.type
                else -> RepositoryType.CLIENT.type
            }

            // Construir filtros dinámicamente
            val filters = mutableListOf<FilterDto>()

            // A null round or group adds no filter, so with both null the list holds only the
            // gameweek entry. Entries are added in the order round, group, gameweek.
            presetValues.round?.let { filters.add(FilterDto(field = "round", value = it)) }
            presetValues.group?.let { filters.add(FilterDto(field = "group", value = it)) }

            // Agregar gameweek como filtro
            filters.add(FilterDto(field = "gameweek", value = gameweek))

            // Encode filters para el datasource
            val filtersMap = filters.encodeQueryMap()

            val dto = repository.getGamesByEditionAndSource(
                repositoryType = ds,
                editionId = editionId,
                params = filtersMap
            )
            // Exceptions thrown while mapping to the domain type are caught below, just like fetch
            // failures, and become Left.
            val domain = gamesDataInfoToDomain(dto)
            Either.Right(domain)
        } catch (cancellation: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of turning into a Left. This
            // catch must come before the Throwable catch, which would otherwise swallow it.
            throw cancellation
        } catch (throwable: Throwable) {
            Logger2.forest.error(throwable)
            val err = mapThrowable(throwable)
            Either.Left(err)
        }.also { result ->
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> result.value.getMessageText().logMessage()
            }.exhaustive
        }
    }
}
