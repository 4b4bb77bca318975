/*
 * Retrofit endpoints for moments: two reads that fetch moments by label expression or by ids into
 * a ContentResponseDto, and one call that carries the user's token and sets the user's like. Each
 * takes the API key as a query parameter and fills the version path segment, which defaults to
 * v1.3.
 */
package com.ixsafen.blazesdk.core.networking.apis

import androidx.annotation.Keep
import com.ixsafen.blazesdk.core.networking.annotations.AuthNeeded
import com.ixsafen.blazesdk.features.moments.models.dto.MomentsDto
import com.ixsafen.blazesdk.features.stories.models.dto.ContentResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit leaves a query parameter out of the URL when its argument is null, so a null maxItems,
 * preferredOrder or geoLocation lets the server apply its own default. Here maxItems is a String,
 * and the labels or ids travel in a parameter named dataSourceType.
 */
interface MomentsApi {

    /** Moments carrying the label expression, at most maxItems, in the preferred order. */
    @Keep
    @GET("{version}/Moments")
    suspend fun getMomentsByLabel(
        @Path("version") version: String = "v1.3",
        @Query("ApiKey") apiKey: String,
        @Query("labels") dataSourceType: String,
        @Query("maxItems") maxItems: String?,
        @Query("preferredOrder") preferredOrderType: String?,
        @Query("geoLocation") geoLocation: String?,
    ): Response<ContentResponseDto<MomentsDto>>

    /** The moments with the given comma-separated ids. */
    @Keep
    @GET("{version}/Moments/ByIds")
    suspend fun getMomentsByIds(
        @Path("version") version: String = "v1.3",
        @Query("ApiKey") apiKey: String,
        @Query("ids") dataSourceType: String,
        @Query("preferredOrder") preferredOrderType: String?,
    ): Response<ContentResponseDto<MomentsDto>>

    /** Sets the user's like on a moment. */
    @Keep
    @AuthNeeded
    @PUT("{version}/Moments/{momentId}/Like")
    suspend fun updateMomentLike(
        @Path("version") version: String = "v1.3",
        @Path("momentId") momentId: String,
        @Query("ApiKey") apiKey: String,
        @Query("isLiked") isLiked: Boolean,
    ): Response<Unit>
}
