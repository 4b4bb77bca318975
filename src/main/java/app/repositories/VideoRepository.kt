/*
 * Fetches video lists and single video details from the content API, each call carrying the
 * subscription key and a cache-control value. Each list method builds paging and filter
 * parameters, calls the API, and returns the body only when the response succeeded, the body is
 * present and its data list is non-empty. A failed response or missing body throws HttpException,
 * while an empty list throws EmptyResultException with that method's code.
 */
package app.repositories

import base.BaseRepository
import errors.EmptyResultCode
import errors.EmptyResultException
import com.weldaria.maker.repositories.remote.api.MsContentApi
import com.weldaria.maker.repositories.remote.dto.FilterDto
import com.weldaria.maker.repositories.remote.dto.encodeQueryMap
import com.weldaria.maker.repositories.remote.dto.page.MetadataDto
import com.weldaria.maker.repositories.remote.dto.page.PresetDto
import com.weldaria.maker.repositories.remote.dto.toQueryMap
import com.weldaria.maker.repositories.remote.dto.video.VideoDto
import com.weldaria.maker.repositories.remote.dto.video.VideoListDto
import repoconfig.RepositoryConfig
import retrofit2.HttpException

class VideoRepository(config: RepositoryConfig, val api: MsContentApi) :
  BaseRepository(config) {

  /**
   * A preset without a limit asks for 4 items, and the preset itself becomes the filter query.
   */
  suspend fun getLatestVideos(preset: PresetDto, forceLoad: Boolean = false): VideoListDto {
    // get from remote
    val response =
      api.getLatestVideos(
        cacheControl = cacheControl(forceLoad),
        subscriptionKey = subscriptionKey(),
        pageSize = preset.limit?.toInt() ?: 4,
        filterBy = preset.toQueryMap()
      )

    if (response.isSuccessful && response.body() != null) {
      val data = response.body()!!

      if (data.data.isEmpty().not()) return data
      else throw EmptyResultException(EmptyResultCode.LATEST_VIDEOS.message())
    } else throw HttpException(response)
  }

  /**
   * Reuses the latest-videos endpoint for one item, with a single publishedAt filter whose
   * condition is lt and whose value is publicationDate, passed unchanged.
   */
  suspend fun getNextVideo(publicationDate: String, forceLoad: Boolean = false): VideoListDto {
    // get from remote
    val response =
      api.getLatestVideos(
        cacheControl = cacheControl(forceLoad),
        subscriptionKey = subscriptionKey(),
        pageSize = 1,
        filterBy =
          listOf(FilterDto(field = "publishedAt", condition = "lt", value = publicationDate))
            .encodeQueryMap()
      )

    if (response.isSuccessful && response.body() != null) {
      val data = response.body()!!

      if (data.data.isEmpty().not()) return data
      else throw EmptyResultException(EmptyResultCode.NEXT_VIDEOS.message())
    } else throw HttpException(response)
  }

  /**
   * Builds up to three filters, each added only when its input is non-empty, and asks for 3 items.
   * For example, metadata ids a and b, video v1 and categories c1 give metadataCollection
   * containsAll "a,b", id neq "v1" and categories in "c1".
   */
  suspend fun getRelatedVideos(
    videoId: String,
    categories: String,
    metadataIds: List<MetadataDto>,
    forceLoad: Boolean = false
  ): VideoListDto {
    // Filter by
    val filterBy = mutableListOf<FilterDto>()

    // Add all metadata to filter
    if (metadataIds.isNotEmpty()) {
      var ids = ""
      // Each id gets a trailing comma, so a and b first yield "a,b," before the last comma is
      // dropped.
      metadataIds.forEach { ids += "${it.id}," }

      ids = ids.removeSuffix(",")

      val filter = FilterDto(field = "metadataCollection", condition = "containsAll", value = ids)

      filterBy.add(filter)
    }

    // Add the current video ID to filter
    if (videoId.isNotEmpty()) {
      val idFilter = FilterDto(field = "id", condition = "neq", value = videoId)

      filterBy.add(idFilter)
    }

    // Add the categories id to filter
    if (categories.isNotEmpty()) {
      val categoriesFilter = FilterDto(field = "categories", condition = "in", value = categories)

      filterBy.add(categoriesFilter)
    }

    // Fetch data
    val response =
      api.getLatestVideos(
        cacheControl = cacheControl(forceLoad),
        subscriptionKey = subscriptionKey(),
        pageSize = 3,
        filterBy = filterBy.encodeQueryMap()
      )

    if (response.isSuccessful && response.body() != null) {
      val data = response.body()!!

      if (data.data.isEmpty().not()) return data
      else throw EmptyResultException(EmptyResultCode.RELATED_VIDEOS.message())
    } else throw HttpException(response)
  }

  /**
   * Has no forceLoad parameter: it always sends no-cache and asks for page 1 with 10 items. The
   * preset is fixed to metadataCollection, and playlistIds goes through raw as filterBy instead of
   * an encoded FilterDto list.
   */
  suspend fun getFilteredVideosHighLights(playlistIds: String): VideoListDto {
    // get from remote
    val response =
      api.getFilteredVideosHighLights(
        cacheControl = "no-cache",
        subscriptionKey = subscriptionKey(),
        page = 1,
        pageSize = 10,
        preset = "metadataCollection",
        filterBy = playlistIds
      )

    if (response.isSuccessful && response.body() != null) {
      val data = response.body()!!

      if (data.data.isEmpty().not()) return data
      else throw EmptyResultException(EmptyResultCode.HIGHLIGHTS_VIDEOS.message())
    } else throw HttpException(response)
  }

  /**
   * Uses the same limit fallback of 4, but sends the preset map as the preset parameter with page
   * fixed at 1. An empty result reports the LATEST_VIDEOS code.
   */
  suspend fun getFilteredVideosNotSorted(
    preset: PresetDto,
    forceLoad: Boolean = false
  ): VideoListDto {
    // get from remote
    val response =
      api.getFilteredVideosNotSorted(
        cacheControl = cacheControl(forceLoad),
        subscriptionKey = subscriptionKey(),
        page = 1,
        pageSize = preset.limit?.toInt() ?: 4,
        preset = preset.toQueryMap()
      )

    if (response.isSuccessful && response.body() != null) {
      val data = response.body()!!

      if (data.data.isEmpty().not()) return data
      else throw EmptyResultException(EmptyResultCode.LATEST_VIDEOS.message())
    } else throw HttpException(response)
  }

  /**
   * There is no emptiness check here: any successful non-null body is returned as is, and videoId
   * is sent as the number parameter.
   */
  suspend fun getVideoDetail(videoId: String, forceLoad: Boolean = false): VideoDto {
    // get from remote
    val response =
      api.getVideoDetail(
        cacheControl = cacheControl(forceLoad),
        number = videoId,
        subscriptionKey = subscriptionKey()
      )

    if (response.isSuccessful && response.body() != null) return response.body()!!
    else throw HttpException(response)
  }
}
