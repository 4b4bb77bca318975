/*
 * Loads pages of players in a competition from the football service, sending up to four filters
 * and the subscription key with each request. A response with a success status and a body becomes
 * a Right, and any thrown failure becomes a Left holding a mapped ErrorResult. Errors are logged
 * and passed to onError, and the page then comes back empty.
 */
package app.paging

import either.Either
import kotlin.coroutines.cancellation.CancellationException
import either.exhaustive
import app.paging.base.PagingSource
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import com.weldaria.maker.repositories.remote.api.MsFootballApi
import com.weldaria.maker.repositories.remote.dto.FilterDto
import com.weldaria.maker.repositories.remote.dto.players.PlayerDto
import retrofit2.HttpException
import util.log.Logger2

class CompetitionPlayersPagingSource(
    private val subscriptionKey: String,
    private val basePath: String,
    private val competitionId: String,
    private val msFootballApi: MsFootballApi,
    private val filters: List<FilterDto>,
    private val onError: (ErrorResult) -> Unit
) : PagingSource<PlayerDto>() {

    /**
     * Pages hold 10 players, from the football service at basePath.
     */
    override suspend fun loadData(page: Int): List<PlayerDto> {
        // With two filters, for example, slots 2 and 3 send a null field and a null value, and
        // filters after the fourth are never sent.
        val result = try {
            // Up to four filters are sent as field/value pairs
            val response = msFootballApi.getCompetitionPlayers(
                "no-cache",
                basePath,
                competitionId,
                10,
                page,
                filters.getOrNull(0)?.field,
                filters.getOrNull(0)?.value,
                filters.getOrNull(1)?.field,
                filters.getOrNull(1)?.value,
                filters.getOrNull(2)?.field,
                filters.getOrNull(2)?.value,
                filters.getOrNull(3)?.field,
                filters.getOrNull(3)?.value,
                subscriptionKey
            )
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Either.Right(body)
            } else {
                // A failed status or a null body is thrown so it joins the catch path and becomes
                // a Left.
                throw HttpException(response)
            }
        } catch (e: CancellationException) {
            // Cancellation skips the mapping so the coroutine stops instead of calling onError.
            throw e
        } catch (e: Throwable) {
            Logger2.error(e)
            Either.Left(mapThrowable(e))
        }
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> Logger2.debug(result.value.getMessageText())
        }.exhaustive
        // Stays empty unless the response carried non-null data, and on a Left it is returned
        // after onError runs.
        var items: List<PlayerDto> = listOf()
        when (result) {
            is Either.Right -> items = result.value.data ?: listOf()
            is Either.Left -> onError(result.value)
        }
        return items
    }

}
