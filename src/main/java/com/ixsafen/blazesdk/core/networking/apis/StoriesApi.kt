/*
 * Retrofit endpoints that read stories, by label expression or by ids, into a ContentResponseDto;
 * neither carries the user's token, only the API key query parameter.
 */
package com.ixsafen.blazesdk.core.networking.apis

import androidx.annotation.Keep
import com.ixsafen.blazesdk.features.stories.models.dto.ContentResponseDto
import com.ixsafen.blazesdk.features.stories.models.dto.StoryDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A null maxItems, preferredOrder or geoLocation drops that parameter from the URL. maxItems is an
 * Int here and is written as its decimal text, so 12 becomes maxItems=12.
 */
interface StoriesApi {

    /** Stories carrying the label expression, at most maxItems, in the preferred order. */
    @Keep
    @GET("{version}/Stories")
    suspend fun getStoriesByLabels(
        @Path("version") version: String = "v1.3",
        @Query("ApiKey") apiKey: String,
        @Query("labels") labels: String,
        @Query("maxItems") maxItems: Int?,
        @Query("preferredOrder") preferredOrderType: String?,
        @Query("geoLocation") geoLocation: String?,
    ): Response<ContentResponseDto<StoryDto>>

    /** The stories with the given comma-separated ids. */
    @Keep
    @GET("{version}/Stories/ByIds")
    suspend fun getStoriesByIds(
        @Path("version") version: String = "v1.3",
        @Query("ApiKey") apiKey: String,
        @Query("ids") ids: String,
        @Query("preferredOrder") preferredOrderType: String?,
    ): Response<ContentResponseDto<StoryDto>>
}
