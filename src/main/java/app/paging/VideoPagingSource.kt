/*
 * Loads one page of videos by building a list of filters, asking the content API for that page,
 * and returning the video list from the response body. Categories and metadata are added as
 * filters only when they are present. Every failure except cancellation is logged, turned into an
 * ErrorResult and passed to onError, and the page then comes back empty instead of throwing.
 */
package app.paging

import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.paging.base.PagingSource
import timber.log.Timber
import util.log.Logger2
import app.repositories.mapThrowable
import com.weldaria.maker.repositories.remote.api.MsContentApi
import com.weldaria.maker.repositories.remote.dto.FilterDto
import com.weldaria.maker.repositories.remote.dto.encodeQueryMap
import com.weldaria.maker.repositories.remote.dto.page.MetadataDto
import com.weldaria.maker.repositories.remote.dto.video.VideoDto
import com.weldaria.maker.repositories.remote.dto.video.VideoListDto
import either.Either
import either.exhaustive
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException

class VideoPagingSource(
    private val pageSize: Int,
    private val subscriptionKey: String,
    private val sourceId: String?,
    private val filterIds: String?,
    private val msContentApi: MsContentApi,
    private val metadataList: List<MetadataDto>,
    private val onError: (ErrorResult) -> Unit
) : PagingSource<VideoDto>() {

    override suspend fun loadData(page: Int): List<VideoDto> {
        val filterDtos = mutableListOf<FilterDto>().apply {
            if (!filterIds.isNullOrEmpty()) {
                // The category filter uses filterIds exactly as given, with the "in" operator; a
                // null or empty value adds no category filter.
                add(FilterDto(filterField, "in", filterIds))
            }
            if (metadataList.isNotEmpty()) {
                // Every id followed by a comma; the trailing one is removed below
                val metadataCollection = metadataList.fold(initial = "") { acc, metadataDtoList ->
                    "$acc${metadataDtoList.id},"
                }
                // For example, metadata ids 7 and 9 fold to "7,9," and are sent as "7,9" with
                // "containsAll".
                add(
                    FilterDto(
                        "metadataCollection",
                        "containsAll",
                        metadataCollection.removeSuffix(",")
                    )
                )
            }
        }
        val deferred: Either<ErrorResult, VideoListDto> = try {
            val response = msContentApi.getFilteredVideos(
                sourceId,
                subscriptionKey,
                "-publishedAt",
                page,
                pageSize,
                filterDtos.encodeQueryMap()
            )
            // A non-success status and a success with no body both become an HttpException, so
            // both go through the same error mapping below.
            val body = if (response.isSuccessful) response.body() else null
            if (body == null) {
                throw HttpException(response)
            }
            Either.Right(body)
        } catch (cancelled: CancellationException) {
            // A load that paging cancels (a refresh or retry replaced it) is no failure of the page.
            throw cancelled
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            Either.Left(mapThrowable(throwable))
        }
        // This first when only logs the error text; the value from the Right branch is not used.
        when (deferred) {
            is Either.Right -> deferred.value
            is Either.Left -> {
                Logger2.debug(deferred.value.getMessageText())
                Unit
            }
        }.exhaustive
        return when (deferred) {
            is Either.Right -> deferred.value.data
            is Either.Left -> {
                // The error goes to the callback instead of being thrown, so the caller gets an
                // empty page and handles the error separately.
                onError(deferred.value)
                emptyList()
            }
        }
    }

    /**
     * Although it is declared after loadData, this property is set when the object is constructed,
     * so it is ready before any load reads it.
     */
    private val filterField = "categories"
}
