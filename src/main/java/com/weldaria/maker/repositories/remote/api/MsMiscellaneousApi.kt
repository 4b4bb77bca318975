/*
 * Declares the miscellaneous service's Retrofit endpoints as suspend calls returning a Response
 * that the caller must check, since error statuses arrive with a null body rather than as an
 * exception. Most calls use fixed paths under makerapp/msmiscellaneous/api/app/v1. The fan
 * prediction calls instead take their whole address as @Url, together with an X-Tenant-App header.
 * Guest predictions are keyed by the guest uuid in the path. Paged lists send page[number] and
 * page[size], and the article, sponsor and event calls also take a query map of extra parameters.
 */
package com.weldaria.maker.repositories.remote.api

import com.weldaria.maker.repositories.remote.dto.events.NextEventsDto
import com.weldaria.maker.repositories.remote.dto.fan.FanDirectoryListDto
import com.weldaria.maker.repositories.remote.dto.predictions.PredictDto
import com.weldaria.maker.repositories.remote.dto.predictions.PredictionsDto
import com.weldaria.maker.repositories.remote.dto.predictions.PredictionsListDto
import com.weldaria.maker.repositories.remote.dto.profile.GeneralMessageResponseDto
import com.weldaria.maker.repositories.remote.dto.shop.ShopDtoList
import com.weldaria.maker.repositories.remote.dto.splash.SplashDto
import com.weldaria.maker.repositories.remote.dto.sponsors.SponsorsListFilteredDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The miscellaneous service: predictions, the shop, the fan club directory, sponsors, upcoming
 * events and the splash screen. Every call carries the subscription-key query.
 */
interface MsMiscellaneousApi {

    /**
     * All predictions, not tied to any user. The cacheControl value goes out as the Cache-Control
     * request header, so the caller decides whether a cached reply is acceptable.
     */
    @GET("makerapp/msmiscellaneous/api/app/v1/predictions")
    suspend fun getPredictions(
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<PredictionsListDto>

    /**
     * One prediction, with its uuid filling a single path segment; a slash in it is
     * percent-encoded.
     */
    @GET("makerapp/msmiscellaneous/api/app/v1/predictions/{uuid}")
    suspend fun getPredictionById(
        @Header("Cache-Control") cacheControl: String,
        @Path("uuid") uuid: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<PredictionsDto>

    /** The predictions a guest made. */
    @GET("makerapp/msmiscellaneous/api/app/v1/predictions/guests/{userUuid}")
    suspend fun getUserPredictions(
        @Header("Cache-Control") cacheControl: String,
        @Path("userUuid") userUuid: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<PredictionsListDto>

    /** The predictions a fan made; url ends with the fan's id. */
    @GET
    suspend fun getFanPredictions(
        @Url url: String,
        @Header("X-Tenant-App") tenantKey: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<PredictionsListDto>

    /** A fan's prediction; url ends with the prediction's id. */
    @POST
    suspend fun postFanPredict(
        @Url url: String,
        @Header("X-Tenant-App") tenantKey: String,
        @Query("fan") fanUuid: String,
        @Query("subscription-key") subscriptionKey: String,
        @Body body: PredictDto,
    ): Response<GeneralMessageResponseDto>

    /** A prediction of the guest uuid. */
    @POST("makerapp/msmiscellaneous/api/app/v1/predictions/guests/{uuid}")
    suspend fun postGuestPredict(
        @Header("Cache-Control") cacheControl: String,
        @Path("uuid") uuid: String,
        @Query("subscription-key") subscriptionKey: String,
        @Body body: PredictDto,
    ): Response<GeneralMessageResponseDto>

    /**
     * The limit parameter is sent as page[size]. Retrofit skips a query parameter whose value is
     * null, so a null sort sends no sort query and the backend's own order applies.
     */
    @GET("makerapp/msmiscellaneous/api/app/v1/shop/articles")
    suspend fun getArticles(
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,
        @Query("page[number]") page: Int,
        @Query("page[size]") limit: Int,
        @Query("sort") sort: String?,
        @QueryMap filters: Map<String, String>,
    ): Response<ShopDtoList>

    /**
     * The fan club directory, paged and ordered by the sortBy query. A null cacheControl sends no
     * Cache-Control header.
     */
    @GET("makerapp/msmiscellaneous/api/app/v1/fan-directories")
    suspend fun getFanDirectories(
        @Header("Cache-Control") cacheControl: String?,
        @Query("subscription-key") subscriptionKey: String,
        @Query("sort") sortBy: String,
        @Query("page[number]") page: Int,
        @Query("page[size]") pageSize: Int,
    ): Response<FanDirectoryListDto>

    /**
     * format and competition each fill one path segment. queryMap adds any further parameters, and
     * an empty map leaves only the subscription key in the query.
     */
    @GET("makerapp/msmiscellaneous/api/app/v1/sponsors/formats/{format}/competitions/{competition}")
    suspend fun getSponsorsByFormat(
        @Header("Cache-Control") cacheControl: String,
        @Path("format") format: String,
        @Path("competition") competition: String,
        @Query("subscription-key") subscriptionKey: String,
        @QueryMap queryMap: Map<String, String>,
    ): Response<SponsorsListFilteredDto>

    /** Events between dateFrom and dateTo of the given sites, at most size of them. */
    @GET("makerapp/msmiscellaneous/api/app/v1/events/next")
    suspend fun getNextEvents(
        @Query("dateFrom") dateFrom: String,
        @Query("dateTo") dateTo: String,
        @Query("page[size]") size: Int,
        @QueryMap sites: Map<String, String>,
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<NextEventsDto>

    /**
     * The splash content for one id, which fills a single path segment.
     */
    @GET("makerapp/msmiscellaneous/api/app/v1/splash/{id}")
    suspend fun getSplash(
        @Header("Cache-Control") cacheControl: String,
        @Path("id") id: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<SplashDto>
}
