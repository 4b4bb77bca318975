/*
 * Loads one page of gallery items from the assets API, filtered by optional category ids and
 * metadata ids. loadData builds the filter list and encodes it into a query map. It then makes the
 * call and wraps the outcome in an Either, mapping failures to ErrorResult. Successes return the
 * page data. Failures are logged, reported through onError and yield an empty list, so callers
 * never see an exception for network or HTTP errors.
 */
package app.paging

import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import com.weldaria.maker.repositories.remote.api.MsAssetsApi
import com.weldaria.maker.repositories.remote.dto.FilterDto
import com.weldaria.maker.repositories.remote.dto.encodeQueryMap
import com.weldaria.maker.repositories.remote.dto.gallery.GalleryDto
import com.weldaria.maker.repositories.remote.dto.gallery.GalleryListDto
import com.weldaria.maker.repositories.remote.dto.page.MetadataDto
import either.Either
import either.exhaustive
import app.paging.base.PagingSource
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException
import util.log.Logger2

class GalleryPagingSource(
    private val pageSize: Int,
    private val locale: String?,
    private val subscriptionKey: String,
    private val categoryIds: String?,
    private val api: MsAssetsApi,
    private val metadataList: List<MetadataDto>,
    private val onError: (ErrorResult) -> Unit
) : PagingSource<GalleryDto>() {
    private val categoryField = "categories"

    override suspend fun loadData(page: Int): List<GalleryDto> {
        val query: MutableList<FilterDto> = mutableListOf()
        // A null or empty categoryIds adds no category filter; otherwise the string is passed
        // unchanged as the value of an "in" condition.
        if (categoryIds?.isNotEmpty() == true) {
            query.add(FilterDto(field = categoryField, condition = "in", value = categoryIds))
        }
        if (metadataList.isNotEmpty()) {
            var filterString = ""
            // Joins the ids with commas, e.g. ids 3 and 7 give "3,7," and then "3,7" once the
            // trailing comma is removed.
            metadataList.forEach {
                filterString = StringBuilder(filterString).append(it.id).append(',').toString()
            }
            filterString = filterString.removeSuffix(",")

            query.add(FilterDto(field = "metadataCollection", condition = "containsAll", value = filterString))
        }

        val response: Either<ErrorResult, GalleryListDto> = try {
            val result = api.getFilteredGalleries(locale, subscriptionKey, "-publishedAt", page, pageSize, query.encodeQueryMap())
            val body = result.body()
            // an unsuccessful response or a missing body counts as an HTTP failure
            if (result.isSuccessful && body != null) Either.Right(body) else throw HttpException(result)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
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
                response.value.data

            is Either.Left -> {
                // On failure onError runs before the empty list is returned.
                onError(response.value)
                emptyList()
            }
        }
    }
}
