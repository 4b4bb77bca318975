/*
 * Turns each page request into one call for an edition's teams and wraps the outcome as Either:
 * the response body on success, a mapped error result on any failure. The base class treats an
 * empty page as the end of paging, so a failure stops further loading once the callback has run.
 */
package app.paging

import app.paging.base.PagingSource
import app.repositories.ClubsRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import com.weldaria.maker.repositories.remote.api.MsFootballApi
import com.weldaria.maker.repositories.remote.dto.teams.TeamEditionDto
import either.Either
import either.exhaustive
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException
import util.log.Logger2

/**
 * Pages through the teams of an edition, from the football service the source picks (master or
 * client) with the key that goes with it. A failed page is logged, handed to callback and ends
 * the list.
 */
class EditionPagingSource(
    private val pageSize: Int,
    private val source: String,
    private val editionId: String,
    private val language: String,
    private val footballApi: MsFootballApi,
    private val callback: (ErrorResult) -> Unit,
) : PagingSource<TeamEditionDto>() {

    /**
     * The page number comes from the base class, starting at 1, and is sent unchanged along with
     * pageSize and language.
     */
    override suspend fun loadData(page: Int): List<TeamEditionDto> {
        val result = try {
            val response = footballApi.getTeamsByEditionPaginated(
                "no-cache",
                ClubsRepository.resolvePath(source),
                editionId,
                page,
                pageSize,
                language,
            )
            val body = response.body()
            // A non-successful response or a missing body is thrown as an HttpException, so both
            // reach the catch below and are mapped like any other failure.
            if (response.isSuccessful && body != null) Either.Right(body) else throw HttpException(response)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the paging coroutine ends as cancelled instead of being
            // logged and reported as an error.
            throw e
        } catch (e: Throwable) {
            Logger2.error(e)
            Either.Left(mapThrowable(e))
        }
        // On failure this logs the error's message at debug level, in addition to the error logged
        // above. The Right branch has no effect.
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> Logger2.debug(result.value.getMessageText())
        }.exhaustive
        // A null data list becomes an empty page, which also ends paging. On failure the callback
        // receives the mapped error before the empty page is returned.
        return when (result) {
            is Either.Right -> result.value.data.orEmpty()
            is Either.Left -> {
                callback(result.value)
                emptyList()
            }
        }
    }
}
