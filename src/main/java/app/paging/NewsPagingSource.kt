/*
 * Loads one page of news from the content API, filtered by optional category ids and metadata ids.
 * The filters are built first, and then the request result is wrapped in an Either. A
 * non-successful response or a missing body is raised as HttpException and mapped to ErrorResult.
 * Failures are logged, sent to onError and returned as an empty list.
 */
package app.paging

import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import com.weldaria.maker.repositories.remote.api.MsContentApi
import com.weldaria.maker.repositories.remote.dto.FilterDto
import com.weldaria.maker.repositories.remote.dto.encodeQueryMap
import com.weldaria.maker.repositories.remote.dto.news.NewsDto
import com.weldaria.maker.repositories.remote.dto.news.NewsDtoList
import com.weldaria.maker.repositories.remote.dto.page.MetadataDto
import either.Either
import either.exhaustive
import app.paging.base.PagingSource
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException
import util.log.Logger2

class NewsPagingSource(
    private val pageSize: Int,
    private val subscriptionKey: String,
    private val locale: String?,
    private val categoryIds: String?,
    private val api: MsContentApi,
    private val metadataList: List<MetadataDto>,
    private val onError: (ErrorResult) -> Unit
) : PagingSource<NewsDto>() {
    private val categoryField = "categories"

    override suspend fun loadData(page: Int): List<NewsDto> {
        val query: MutableList<FilterDto> = mutableListOf()
        // Only a non-empty categoryIds adds the "in" filter on the "categories" field.
        if (categoryIds?.isNotEmpty() == true) {
            query.add(FilterDto(field = categoryField, condition = "in", value = categoryIds))
        }
        if (metadataList.isNotEmpty()) {
            var filterString = ""
            metadataList.forEach {
                // Each pass copies the whole string into a new StringBuilder; ids 3 and 7 give
                // "3,7," and removeSuffix then leaves "3,7".
                filterString = StringBuilder(filterString).append(it.id).append(',').toString()
            }
            filterString = filterString.removeSuffix(",")

            // "containsAll" is given every collected id in one comma-separated value.
            query.add(FilterDto(field = "metadataCollection", condition = "containsAll", value = filterString))
        }
        val response: Either<ErrorResult, NewsDtoList> = try {
            val result = api.getFilteredNews(locale, subscriptionKey, page, pageSize, "-publishedAt", query.encodeQueryMap())
            val body = result.body()
            // an unsuccessful response or a missing body counts as an HTTP failure
            if (result.isSuccessful && body != null) Either.Right(body) else throw HttpException(result)
        } catch (ex: CancellationException) {
            // Rethrown so coroutine cancellation is not turned into an error result.
            throw ex
        } catch (ex: Throwable) {
            Logger2.forest.logError(ex)
            Either.Left(mapThrowable(ex))
        }
        // This when only logs the error message; its Right branch does nothing with the value.
        when (response) {
            is Either.Right -> response.value
            is Either.Left -> Logger2.debug(response.value.getMessageText())
        }.exhaustive
        return when (response) {
            is Either.Right ->
                // success
                response.value.data
            is Either.Left -> {
                onError(response.value)
                emptyList()
            }
        }
    }
}
