/*
 * Declares the Retrofit calls of the assets service: paged gallery lists, a single gallery,
 * reactions read and posted either anonymously or under the signed-in user's profile path, and a
 * two-file multipart upload. Each call sends the subscription key as a query parameter. Each
 * returns the raw Response, so callers must check the HTTP status themselves rather than rely on
 * an exception.
 */
package com.weldaria.maker.repositories.remote.api

import com.weldaria.maker.repositories.remote.dto.gallery.GalleryDto
import com.weldaria.maker.repositories.remote.dto.gallery.GalleryListDto
import com.weldaria.maker.repositories.remote.dto.reactions.ReactionsAnswerDto
import com.weldaria.maker.repositories.remote.dto.reactions.UserReactionDto
import com.weldaria.maker.repositories.remote.dto.reactions.UserReactionPostDto
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The assets service: galleries, their reactions and file uploads for forms. Every call carries
 * the subscription-key query.
 */
interface MsAssetsApi {

    /**
     * Page number and size go out under the bracketed keys page[number] and page[size]. Each
     * filter entry becomes one more query pair. A null Cache-Control value leaves that header out
     * of the request.
     */
    @GET("makerapp/msassets/api/app/v1/galleries")
    suspend fun getFilteredGalleries(
        @Header("Cache-Control") cacheControl: String?,
        @Query("subscription-key") subscriptionKey: String,
        @Query("sort") sort: String,
        @Query("page[number]") page: Int,
        @Query("page[size]") size: Int,
        @QueryMap filter: Map<String, String>,
    ): Response<GalleryListDto>

    /**
     * The same request as getFilteredGalleries, but with no sort parameter.
     */
    @GET("makerapp/msassets/api/app/v1/galleries")
    suspend fun getFilteredGalleriesNotSorted(
        @Header("Cache-Control") cacheControl: String?,
        @Query("subscription-key") subscriptionKey: String,
        @Query("page[number]") page: Int,
        @Query("page[size]") size: Int,
        @QueryMap filter: Map<String, String>,
    ): Response<GalleryListDto>

    /**
     * Fetches one gallery by id. Cache-Control may be null here too, which drops the header.
     */
    @GET("makerapp/msassets/api/app/v1/galleries/{id}")
    suspend fun getGalleryDetail(
        @Header("Cache-Control") cacheControl: String?,
        @Path("id") id: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<GalleryDto>

    /**
     * contentUrl is a normal path value, so any slash in it is escaped, unlike profileUrl in the
     * profile calls.
     */
    @GET("makerapp/msassets/api/app/v1/galleries/{contentUrl}/reactions")
    suspend fun getGalleryReactions(
        @Path("contentUrl") contentUrl: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<ReactionsAnswerDto>

    /**
     * Retrofit binds path values by name, so the order of id and contentUrl in the parameter list
     * does not affect the URL.
     */
    @GET("makerapp/msassets/api/app/v1/galleries/{contentUrl}/reactions/users/{id}")
    suspend fun getUserGalleryReactions(
        @Path("id") id: String,
        @Path("contentUrl") contentUrl: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<UserReactionDto>

    /** profileUrl is the signed-in user's path ("fans/{id}") and keeps its slash. */
    @GET("makerapp/msassets/api/app/v1/{profileUrl}/galleries/reactions")
    suspend fun getLoggedUserGalleryReactions(
        @Path("profileUrl", encoded = true) profileUrl: String,
        @Header("Authorization") bearerToken: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<UserReactionDto>

    /**
     * Posts a reaction with no profile path and no token. postUserGalleryReaction sends the same
     * body under the user's profile path instead.
     */
    @POST("makerapp/msassets/api/app/v1/galleries/{contentUrl}/reactions")
    suspend fun postGalleryReaction(
        @Path("contentUrl") contentUrl: String,
        @Query("subscription-key") subscriptionKey: String,
        @Body body: UserReactionPostDto,
    ): Response<UserReactionDto>

    /**
     * profileUrl is inserted unescaped, so its slash stays a path separator, while contentUrl is
     * still escaped. Unlike getLoggedUserGalleryReactions, no Authorization header is sent here.
     */
    @POST("makerapp/msassets/api/app/v1/{profileUrl}/galleries/{contentUrl}/reactions")
    suspend fun postUserGalleryReaction(
        @Path("profileUrl", encoded = true) profileUrl: String,
        @Path("contentUrl") contentUrl: String,
        @Query("subscription-key") subscriptionKey: String,
        @Body body: UserReactionPostDto,
    ): Response<UserReactionDto>

    /** Uploads the two files of a form field; the answer holds the stored files' addresses. */
    @Multipart
    @POST("makerapp/msassets/api/app/v1/files")
    suspend fun sendFile(
        @Query("subscription-key") subscriptionKey: String,
        @Part firstFile: MultipartBody.Part,
        @Part secondFile: MultipartBody.Part,
    ): Response<List<String>>
}
