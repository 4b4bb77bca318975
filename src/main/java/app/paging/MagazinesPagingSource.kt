/*
 * Loads one page of magazines from the content API, optionally filtered to the given category ids
 * under the "category" field. The call's outcome becomes an Either. Failures are logged, passed to
 * onError and turned into an empty list, while cancellation still propagates.
 */
package app.paging

import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import com.weldaria.maker.repositories.remote.api.MsContentApi
import com.weldaria.maker.repositories.remote.dto.FilterDto
import com.weldaria.maker.repositories.remote.dto.encodeQueryMap
import com.weldaria.maker.repositories.remote.dto.magazine.MagazineDto
import com.weldaria.maker.repositories.remote.dto.magazine.MagazinesDto
import either.Either
import either.exhaustive
import app.paging.base.PagingSource
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException
import util.log.Logger2

class MagazinesPagingSource(
    private val pageSize: Int,
    private val subscriptionKey: String,
    private val locale: String?,
    private val categoryIds: String?,
    private val api: MsContentApi,
    private val onError: (ErrorResult) -> Unit
) : PagingSource<MagazineDto>() {
    private val categoryField = "category"

    override suspend fun loadData(page: Int): List<MagazineDto> {
        val response: Either<ErrorResult, MagazinesDto> = try {
            // The query is built inside the try, so a failure while encoding it is handled the
            // same way as a failed request.
            val query: MutableList<FilterDto> = mutableListOf()
            if (categoryIds?.isNotEmpty() == true) {
                query.add(FilterDto(field = categoryField, condition = "in", value = categoryIds))
            }
            val result = api.getMagazines(locale, subscriptionKey, page, pageSize, "-publishedAt", query.encodeQueryMap())
            val body = result.body()
            // an unsuccessful response or a missing body counts as an HTTP failure
            if (result.isSuccessful && body != null) Either.Right(body) else throw HttpException(result)
        } catch (ex: Throwable) {
            // Catching Throwable also catches cancellation, so it is rethrown here before anything
            // is logged.
            if (ex is CancellationException) throw ex
            Logger2.forest.logError(ex)
            Either.Left(mapThrowable(ex))
        }

        when (response) {
            is Either.Right -> response.value
            is Either.Left -> Logger2.debug(response.value.getMessageText())
        }.exhaustive
        return when (response) {
            is Either.Right ->
                // success
                response.value.data.orEmpty()

            is Either.Left -> {
                onError(response.value)
                emptyList()
            }
        }
    }
}
