/*
 * Declares the content service's Retrofit endpoints as suspend calls, each returning a Response
 * that the caller checks with isSuccessful, because Retrofit returns non-2xx replies as a Response
 * with a null body instead of throwing. The caller supplies the subscription key on every call and
 * a Cache-Control value on all but the reaction calls. List calls add page[number] and page[size]
 * and a filter map shaped as encodeQueryMap builds it, whose LinkedHashMap keeps filters[0] ahead
 * of filters[1]. The Latest variants fix sort in the path, the NotSorted variants send none, and
 * the other list calls take sort from the caller. Reaction calls name one item by resource and
 * content url, optionally under a user's profile path.
 */
package com.weldaria.maker.repositories.remote.api

import com.weldaria.maker.repositories.remote.dto.category.CategoryDto
import com.weldaria.maker.repositories.remote.dto.deeplink.DeeplinkDto
import com.weldaria.maker.repositories.remote.dto.magazine.MagazinesDto
import com.weldaria.maker.repositories.remote.dto.news.NewsDto
import com.weldaria.maker.repositories.remote.dto.news.NewsDtoList
import com.weldaria.maker.repositories.remote.dto.reactions.ReactionsAnswerDto
import com.weldaria.maker.repositories.remote.dto.reactions.UserReactionDto
import com.weldaria.maker.repositories.remote.dto.reactions.UserReactionPostDto
import com.weldaria.maker.repositories.remote.dto.search.SearchDto
import com.weldaria.maker.repositories.remote.dto.video.VideoDto
import com.weldaria.maker.repositories.remote.dto.video.VideoListDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The content service: news, videos, magazines, search, deep links and the reactions to news and
 * videos. Lists take filters as filters[i][field|operator|value] query parameters (see
 * encodeQueryMap) and page with page[number] and page[size]; every call carries the
 * subscription-key query.
 */
interface MsContentApi {

    /** The newest news first, one page of pageSize. */
    @GET("makerapp/mscontent/api/app/v1/news?sort=-publishedAt")
    suspend fun getLatestNews(
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,
        @Query("page[size]") pageSize: Int,
        @QueryMap filters: Map<String, String>,
    ): Response<NewsDtoList>

    /** News in the backend's own order. */
    @GET("makerapp/mscontent/api/app/v1/news")
    suspend fun getFilteredNewsNotSorted(
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,
        @Query("page[number]") page: Int,
        @Query("page[size]") pageSize: Int,
        @QueryMap filters: Map<String, String>,
    ): Response<NewsDtoList>

    /**
     * The caller chooses the order through sort, for example "-publishedAt", which getLatestNews
     * fixes in its path. Retrofit leaves out a header whose value is null, so a null cacheControl
     * sends no Cache-Control header. With filters [FilterDto("categories", "in", "7,9")],
     * encodeQueryMap gives filters[0][field]=categories, filters[0][operator]=in and
     * filters[0][value]=7,9, which go out beside page[number] and page[size].
     */
    @GET("makerapp/mscontent/api/app/v1/news")
    suspend fun getFilteredNews(
        @Header("Cache-Control") cacheControl: String?,
        @Query("subscription-key") subscriptionKey: String,
        @Query("page[number]") page: Int,
        @Query("page[size]") pageSize: Int,
        @Query("sort") sort: String,
        @QueryMap filters: Map<String, String>,
    ): Response<NewsDtoList>

    /**
     * One news item by id. The id fills a single path segment, so Retrofit percent-encodes any
     * slash in it instead of adding a segment.
     */
    @GET("makerapp/mscontent/api/app/v1/news/{id}")
    suspend fun getNewsDetail(
        @Header("Cache-Control") cacheControl: String,
        @Path("id") id: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<NewsDto>

    /** The newest videos first, one page of pageSize. */
    @GET("makerapp/mscontent/api/app/v1/videos?sort=-publishedAt")
    suspend fun getLatestVideos(
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,
        @Query("page[size]") pageSize: Int,
        @QueryMap filterBy: Map<String, String>,
    ): Response<VideoListDto>

    /** Videos whose preset field (for example metadataCollection) holds filterBy. */
    @GET("makerapp/mscontent/api/app/v1/videos")
    suspend fun getFilteredVideosHighLights(
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,
        @Query("page[number]") page: Int,
        @Query("page[size]") pageSize: Int,
        @Query("filters[0][field]") preset: String,
        @Query("filters[0][value]") filterBy: String,
    ): Response<VideoListDto>

    /**
     * This is getFilteredVideos without a sort query. preset is a ready query map, for example one
     * from PresetDto.toQueryMap, which adds only the categories, tags, team and competition that
     * are set. A preset with none of them gives an empty map, which adds no filter.
     */
    @GET("makerapp/mscontent/api/app/v1/videos")
    suspend fun getFilteredVideosNotSorted(
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,
        @Query("page[number]") page: Int,
        @Query("page[size]") pageSize: Int,
        @QueryMap preset: Map<String, String>,
    ): Response<VideoListDto>

    /**
     * A null cacheControl leaves the Cache-Control header out. The sort string is sent unchanged,
     * and the filters map joins it with the same filters[i][...] names that encodeQueryMap
     * produces.
     */
    @GET("makerapp/mscontent/api/app/v1/videos")
    suspend fun getFilteredVideos(
        @Header("Cache-Control") cacheControl: String?,
        @Query("subscription-key") subscriptionKey: String,
        @Query("sort") sort: String,
        @Query("page[number]") page: Int,
        @Query("page[size]") pageSize: Int,
        @QueryMap filters: Map<String, String>,
    ): Response<VideoListDto>

    @GET("makerapp/mscontent/api/app/v1/videos/{id}")
    suspend fun getVideoDetail(
        @Header("Cache-Control") cacheControl: String,
        @Path("id") number: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<VideoDto>

    /**
     * Pages through magazines with the same sort, paging and filter-map conventions as the news
     * and video lists. A null cacheControl omits the header.
     */
    @GET("makerapp/mscontent/api/app/v1/magazines")
    suspend fun getMagazines(
        @Header("Cache-Control") cacheControl: String?,
        @Query("subscription-key") subscriptionKey: String,
        @Query("page[number]") page: Int,
        @Query("page[size]") pageSize: Int,
        @Query("sort") sort: String,
        @QueryMap filters: Map<String, String>,
    ): Response<MagazinesDto>

    /**
     * The reply is a bare JSON array read as List<CategoryDto>, not a wrapped list DTO like the
     * paged calls. There is no paging or filter parameter.
     */
    @GET("makerapp/mscontent/api/app/v1/magazines/categories")
    suspend fun getMagazineCategories(
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<List<CategoryDto>>

    /** Searches news, galleries, players and videos at once; the query and type go as filters. */
    @GET("makerapp/mscontent/api/app/v1/search")
    suspend fun getSearch(
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,
        @Query("page[number]") page: Int?,
        @Query("page[size]") pageSize: Int?,
        @QueryMap filters: Map<String, String>,
    ): Response<SearchDto>

    /** Builds a deep link of generateType (for example "url") to url. */
    @GET("makerapp/mscontent/api/app/v1/deeplinks/generator")
    suspend fun getDeeplinkGenerator(
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,
        @Query("type") generateType: String,
        @Query("url") url: String,
    ): Response<DeeplinkDto>

    /** The reaction counts of one news item or video; contentResource is "news" or "videos". */
    @GET("makerapp/mscontent/api/app/v1/{contentResource}/{contentUrl}/reactions")
    suspend fun getNewsOrVideosReactions(
        @Path("contentResource") contentResource: String,
        @Path("contentUrl") contentUrl: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<ReactionsAnswerDto>

    /** The reaction a guest (by id) gave to one news item or video. */
    @GET("makerapp/mscontent/api/app/v1/{contentResource}/{contentUrl}/reactions/users/{id}")
    suspend fun getUserNewsOrVideosReactions(
        @Path("contentResource") contentResource: String,
        @Path("id") id: String,
        @Path("contentUrl") contentUrl: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<UserReactionDto>

    /**
     * The reactions of the signed-in user; profileUrl is the user's path ("fans/{id}") and keeps
     * its slash.
     */
    @GET("makerapp/mscontent/api/app/v1/{profileUrl}/{contentResource}/reactions")
    suspend fun getLoggedUserNewsOrVideosReactions(
        @Path("profileUrl", encoded = true) profileUrl: String,
        @Path("contentResource") contentResource: String,
        @Header("Authorization") bearerToken: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<UserReactionDto>

    /**
     * Posts a reaction to the item itself, with no profile path and no Authorization header.
     * contentResource and contentUrl are each encoded as one path segment, and the reply is read
     * as a UserReactionDto.
     */
    @POST("makerapp/mscontent/api/app/v1/{contentResource}/{contentUrl}/reactions")
    suspend fun postNewsOrVideosReaction(
        @Path("contentResource") contentResource: String,
        @Path("contentUrl") contentUrl: String,
        @Query("subscription-key") subscriptionKey: String,
        @Body body: UserReactionPostDto,
    ): Response<UserReactionDto>

    /**
     * Same as postNewsOrVideosReaction, but nested under the user's profile path. encoded = true
     * keeps the slash of a value such as fans/{id} instead of turning it into %2F. contentResource
     * and contentUrl are still encoded as single segments.
     */
    @POST("makerapp/mscontent/api/app/v1/{profileUrl}/{contentResource}/{contentUrl}/reactions")
    suspend fun postUserNewsOrVideosReaction(
        @Path("profileUrl", encoded = true) profileUrl: String,
        @Path("contentResource") contentResource: String,
        @Path("contentUrl") contentUrl: String,
        @Query("subscription-key") subscriptionKey: String,
        @Body body: UserReactionPostDto,
    ): Response<UserReactionDto>
}
