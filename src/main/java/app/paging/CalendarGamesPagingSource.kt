/*
 * Fetches one page of calendar games for id from the football API and returns its items. The call
 * is wrapped as an Either: Right holds a usable body, and Left holds an ErrorResult mapped from
 * any failure. That result is then read twice, once to log an error and once to choose the list.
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
import com.weldaria.maker.repositories.remote.dto.players.games.GamesItemDto
import retrofit2.HttpException
import util.log.Logger2

class CalendarGamesPagingSource(
    private val subscriptionKey: String,
    private val id: String,
    private val msFootballApi: MsFootballApi,
    private val onError: (ErrorResult) -> Unit
) : PagingSource<GamesItemDto>() {

    override suspend fun loadData(page: Int): List<GamesItemDto> {
        val result = try {
            val response = msFootballApi.getCalendarGames(
                "no-cache",
                "makerapp/msfootball/api/app/",
                id,
                page,
                100,
                subscriptionKey
            )
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Either.Right(body)
            } else {
                // A non-success status or a null body takes the same catch path as a network
                // error, so both end up as a Left.
                throw HttpException(response)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the catch-all so a cancelled coroutine stops instead
            // of being reported through onError.
            throw e
        } catch (e: Throwable) {
            Logger2.error(e)
            Either.Left(mapThrowable(e))
        }
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> Logger2.debug(result.value.getMessageText())
        }.exhaustive
        // Stays empty on a Left and when data is null, so a failed load yields an empty page.
        var items: List<GamesItemDto> = emptyList()
        when (result) {
            is Either.Right -> items = result.value.data ?: emptyList()
            is Either.Left -> onError(result.value)
        }
        return items
    }

}
