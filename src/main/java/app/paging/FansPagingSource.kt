/*
 * Loads one page of fan directories from the miscellaneous API, using the constructor's page size
 * and a fixed sort string. On success it returns the body's data, or an empty list when that data
 * is null. Any failure other than cancellation is logged, mapped to an ErrorResult, passed to
 * onError and answered with an empty page.
 */
package app.paging

import either.Either
import kotlin.coroutines.cancellation.CancellationException
import either.exhaustive
import app.paging.base.PagingSource
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import com.weldaria.maker.repositories.remote.api.MsMiscellaneousApi
import com.weldaria.maker.repositories.remote.dto.fan.FanDirectoryDto
import retrofit2.HttpException
import util.log.Logger2

class FansPagingSource(
    private val pageSize: Int,
    private val subscriptionKey: String,
    private val auth: String?,
    private val msMiscellaneousApi: MsMiscellaneousApi,
    private val onError: (ErrorResult) -> Unit
) : PagingSource<FanDirectoryDto>() {

    override suspend fun loadData(page: Int): List<FanDirectoryDto> {
        val result = try {
            // Arguments are passed by name, so their order here does not have to follow the API
            // method's parameter order.
            val response = msMiscellaneousApi.getFanDirectories(
                cacheControl = auth,
                subscriptionKey = subscriptionKey,
                sortBy = "-members,name",
                page = page,
                pageSize = pageSize
            )
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Either.Right(body)
            } else {
                // Turns a non-success status or a missing body into an exception so it is mapped
                // like any other failure.
                throw HttpException(response)
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates past the catch-all below.
            throw e
        } catch (e: Throwable) {
            Logger2.error(e)
            Either.Left(mapThrowable(e))
        }
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> Logger2.debug(result.value.getMessageText())
        }.exhaustive
        var items: List<FanDirectoryDto> = listOf()
        when (result) {
            is Either.Right -> items = result.value.data ?: listOf()
            is Either.Left -> onError(result.value)
        }
        return items
    }

}
