/*
 * Retrofit declarations for writing and reading a user's activity on the UserActivity path. Both
 * calls use UserActivityRequest as the payload shape and carry the AuthNeeded marker.
 */
package com.ixsafen.blazesdk.core.networking.apis

import com.ixsafen.blazesdk.core.user_management.models.requests.UserActivityRequest
import androidx.annotation.Keep
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.networking.annotations.AuthNeeded
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UserActivityApi {

    /**
     * apiKey defaults to BlazeSDK.apiKey, which is read on each call, so the key must be set
     * before posting. Response<Unit> carries only the status and headers.
     */
    @Keep
    @AuthNeeded
    @POST("{version}/UserActivity")
    suspend fun postUserActivity(
        @Path("version") version: String = "v1.3",
        @Query("ApiKey") apiKey: String = BlazeSDK.apiKey,
        @Body userActivityRequest: UserActivityRequest,
    ): Response<Unit>

    /**
     * Returns the activity the backend holds for the user, in the shape that is posted.
     */
    @Keep
    @AuthNeeded
    @GET("{version}/UserActivity")
    suspend fun getUserActivity(
        @Path("version") version: String = "v1.3",
        @Query("ApiKey") apiKey: String = BlazeSDK.apiKey,
        @Query("userId") userId: String,
    ): Response<UserActivityRequest>
}
