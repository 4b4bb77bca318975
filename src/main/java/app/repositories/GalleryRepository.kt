/*
 * Fetches gallery lists and single galleries from the assets API using the repository's
 * subscription key. Cache control is derived from isLocalized. Every list method asks only for
 * page 1. Each method throws HttpException when the response is unsuccessful or its body is null.
 * The list methods also throw EmptyContentException with a content error code when the returned
 * data is empty, so callers never receive an empty list.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsAssetsApi
import com.weldaria.maker.repositories.remote.dto.FilterDto
import com.weldaria.maker.repositories.remote.dto.encodeQueryMap
import com.weldaria.maker.repositories.remote.dto.toQueryMap
import com.weldaria.maker.repositories.remote.dto.gallery.GalleryDto
import com.weldaria.maker.repositories.remote.dto.gallery.GalleryListDto
import com.weldaria.maker.repositories.remote.dto.page.MetadataDto
import com.weldaria.maker.repositories.remote.dto.page.PresetDto
import errors.ContentErrorType
import errors.EmptyContentException
import repoconfig.RepositoryConfig
import retrofit2.HttpException

internal class GalleryRepository(
    config: RepositoryConfig,
    val assetsApi: MsAssetsApi,
) : BaseRepository(config) {

    /**
     * Results are sorted by "-publishedAt", newest first.
     */
    suspend fun getLatestGalleries(preset: PresetDto, isLocalized: Boolean): GalleryListDto {
        // With no preset limit, 4 galleries are requested.
        val size = preset.limit?.toInt() ?: 4
        val response = assetsApi.getFilteredGalleries(
            cacheControl = cacheControl(isLocalized),
            subscriptionKey = subscriptionKey(),
            page = 1,
            size = size,
            filter = preset.toQueryMap(),
            sort = "-publishedAt",
        )

        if (!response.isSuccessful) throw HttpException(response)

        response.body()?.let { galleries ->
            if (galleries.data.isEmpty()) {
                throw EmptyContentException(ContentErrorType.LATEST_GALLERIES.code)
            } else {
                return galleries
            }
        } ?: throw HttpException(response)
    }

    suspend fun getRelatedGalleries(
        galleryId: String,
        categoryId: String,
        metadata: List<MetadataDto>,
        isLocalized: Boolean,
    ): GalleryListDto {
        // A filter is added only for each non-empty input. When all inputs are empty, the query
        // has no filters beyond the newest-first sort.
        val filter = mutableListOf<FilterDto>()
        if (metadata.isNotEmpty()) {
            // Comma-separated metadata ids without the trailing comma
            var metadataCollection = ""
            metadata.forEach { metadataDto ->
                metadataCollection += "${metadataDto.id},"
            }
            // For metadata ids a and b, the value becomes "a,b", and containsAll requires both.
            filter += FilterDto("metadataCollection", "containsAll", metadataCollection.removeSuffix(","))
        }
        // This excludes the gallery being viewed from its own related list.
        if (galleryId.isNotEmpty()) filter += FilterDto("id", "neq", galleryId)
        if (categoryId.isNotEmpty()) filter += FilterDto("categories", "in", categoryId)

        // Related galleries are capped at 3.
        val response = assetsApi.getFilteredGalleries(
            cacheControl = cacheControl(isLocalized),
            subscriptionKey = subscriptionKey(),
            page = 1,
            size = 3,
            filter = filter.encodeQueryMap(),
            sort = "-publishedAt",
        )

        if (!response.isSuccessful) throw HttpException(response)

        response.body()?.let { galleries ->
            if (galleries.data.isEmpty()) {
                throw EmptyContentException(ContentErrorType.RELATED_NEWS.code)
            } else {
                return galleries
            }
        } ?: throw HttpException(response)
    }

    suspend fun getGalleryDetail(galleryId: String, isLocalized: Boolean): GalleryDto {
        val response = assetsApi.getGalleryDetail(
            cacheControl = cacheControl(isLocalized),
            id = galleryId,
            subscriptionKey = subscriptionKey(),
        )

        if (!response.isSuccessful) throw HttpException(response)

        response.body()?.let { body ->
            return body
        } ?: throw HttpException(response)
    }

    /**
     * Same request as getLatestGalleries but with no sort, so the server decides the order. An
     * empty result reports the same LATEST_GALLERIES code.
     */
    suspend fun getFilteredGalleriesNotSorted(preset: PresetDto, isLocalized: Boolean): GalleryListDto {
        val size = preset.limit?.toInt() ?: 4
        val response = assetsApi.getFilteredGalleriesNotSorted(
            cacheControl = cacheControl(isLocalized),
            subscriptionKey = subscriptionKey(),
            page = 1,
            size = size,
            filter = preset.toQueryMap(),
        )

        if (!response.isSuccessful) throw HttpException(response)

        response.body()?.let { galleries ->
            if (galleries.data.isEmpty()) {
                throw EmptyContentException(ContentErrorType.LATEST_GALLERIES.code)
            } else {
                return galleries
            }
        } ?: throw HttpException(response)
    }
}
