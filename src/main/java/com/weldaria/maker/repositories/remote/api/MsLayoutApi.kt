/*
 * Declares the Retrofit endpoints for app layout content: pages and their previews,
 * password-restricted pages, layouts, banners, venues with their FAQs, form submission, the
 * navigation bar and social networks. Every path is fixed under one service root and resolves
 * against the Retrofit base URL. Each suspend call sends the subscription key as a query parameter
 * and returns a Response, so callers check for success before using the body.
 */
package com.weldaria.maker.repositories.remote.api

import com.weldaria.maker.repositories.remote.dto.banner.BannerDto
import com.weldaria.maker.repositories.remote.dto.config.NavBarConfigDto
import com.weldaria.maker.repositories.remote.dto.config.SocialNetworkListDto
import com.weldaria.maker.repositories.remote.dto.form.FormAnswerDto
import com.weldaria.maker.repositories.remote.dto.form.FormToSendDto
import com.weldaria.maker.repositories.remote.dto.page.LayoutDto
import com.weldaria.maker.repositories.remote.dto.page.PageConfigDto
import com.weldaria.maker.repositories.remote.dto.page.PageConfigInfoDto
import com.weldaria.maker.repositories.remote.dto.page.PasswordAccessControlDto
import com.weldaria.maker.repositories.remote.dto.stadium.StadiumDataDto
import com.weldaria.maker.repositories.remote.dto.stadium.StadiumFAQSListDto
import com.weldaria.maker.repositories.remote.dto.stadium.VenuesListDto

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Path values here are URL-encoded, so an id with a slash stays one segment.
 */
interface MsLayoutApi {

    /**
     * Fetches a published page by id, with the given Cache-Control value.
     */
    @GET(value = "makerapp/msLayout/api/app/v1/pages/{id}")
    suspend fun getPage(
        @Header("Cache-Control") cacheControl: String,
        @Path("id") pageId: String,
        @Query("subscription-key") subscriptionKey: String
    ):Response<PageConfigDto>

    /**
     * Fetches a preview of a page. The hash fills the second path segment after the page id.
     */
    @GET(value = "makerapp/msLayout/api/app/v1/pages/{id}/preview/{hash}")
    suspend fun getPagePreview(
        @Header("Cache-Control") cacheControl: String,
        @Path("id") pageId: String,
        @Path("hash") hashId: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<PageConfigDto>

    /**
     * This is a POST, not a GET. The password DTO is sent as the request body through the
     * converter the Retrofit instance was built with.
     */
    @POST(value = "makerapp/msLayout/api/app/v1/pages/{id}/restricted")
    suspend fun getPageWithPassword(
        @Header("Cache-Control") cacheControl: String,
        @Path(value = "id") id: String,
        @Body passwordAccessControl: PasswordAccessControlDto,
        @Query("subscription-key") subscriptionKey: String
    ):Response<PageConfigDto>

    /**
     * Fetches one layout by its id.
     */
    @GET(value = "makerapp/msLayout/api/app/v1/layouts/{layoutId}")
    suspend fun getLayoutById(
        @Header("Cache-Control") cacheControl: String,
        @Path(value = "layoutId") layoutId: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<LayoutDto>

    /**
     * Returns the layouts of one type, wrapped in a page-config info DTO.
     */
    @GET(value = "makerapp/msLayout/api/app/v1/layouts/by-type/{type}")
    suspend fun getLayouts(
        @Header("Cache-Control") cacheControl: String,
        @Path(value = "type") type: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<PageConfigInfoDto>

    /**
     * Selects a banner by its id and a country code, both placed in the path.
     */
    @GET(value = "makerapp/msLayout/api/app/v1/banners/{id}/country/{country}")
    suspend fun getBanner(
        @Header("Cache-Control") cacheControl: String,
        @Path("id") id: String,
        @Path("country") country: String,
        @Query("subscription-key") subscriptionKey: String
    ): Response<BannerDto>
    /**
     * Fetches one venue's data by id.
     */
    @GET(value = "makerapp/msLayout/api/app/v1/venues/{id}")
    suspend fun getVenue(
        @Header("Cache-Control") cacheControl: String,
        @Path("id") id: String,
        @Query("subscription-key") subscriptionKey: String,): Response<StadiumDataDto>

    /**
     * Returns the FAQ list for one venue, paged with page[number] and page[size].
     */
    @GET(value = "makerapp/msLayout/api/app/v1/venues/{id}/faqs")
    suspend fun getVenueFAQS(
        @Header("Cache-Control") cacheControl: String,
        @Path("id") id: String,
        @Query("page[number]") pageNumber: Int,
        @Query("page[size]") pageSize: Int,
        @Query("subscription-key") subscriptionKey: String,): Response<StadiumFAQSListDto>

    /**
     * Returns every venue in one request. The call takes no paging parameters.
     */
    @GET(value = "makerapp/msLayout/api/app/v1/venues/all")
    suspend fun getVenuesList(
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,): Response<VenuesListDto>

    //FORMS:
    @POST(value = "makerapp/msLayout/api/app/v1/forms/{id}/form-responses")
    suspend fun sendFormAPI(
        @Path(value = "id") id: String,
        @Body body: FormToSendDto,
        @Query("subscription-key") subscriptionKey: String,): Response<FormAnswerDto>

    /** The entries of the app's navigation bar, with their children. */
    @GET(value = "makerapp/msLayout/api/app/v1/navbar")
    suspend fun getNavBar(
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<List<NavBarConfigDto>>

    /** The club's social networks. */
    @GET(value = "makerapp/msLayout/api/app/v1/social-networks")
    suspend fun getSocialNetworks(
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<SocialNetworkListDto>
}
