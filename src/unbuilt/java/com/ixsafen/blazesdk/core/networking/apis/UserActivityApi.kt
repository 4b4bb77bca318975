package com.ixsafen.blazesdk.core.networking.apis

import an.UserActivityRequest
import androidx.annotation.Keep
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.networking.annotations.AuthNeeded
import pu.a0_2
import su.Body
import su.GET
import su.POST
import su.Path
import su.Query

interface UserActivityApi {

    /**
     * Both calls default apiKey to BlazeSDK.apiKey, read each time the call is made, and are
     * marked AuthNeeded.
     */
    @Keep
    @AuthNeeded
    @POST("{version}/UserActivity")
    suspend fun postUserActivity(
        @Path("version") version: String = "v1.3",
        @Query("ApiKey") apiKey: String = BlazeSDK.apiKey,
        @Body userActivityRequest: UserActivityRequest,
    ): a0_2<Unit>

    /**
     * The result is typed as Any, so callers get no typed payload from this call.
     */
    @Keep
    @AuthNeeded
    @GET("{version}/UserActivity")
    suspend fun getUserActivity(
        @Path("version") version: String = "v1.3",
        @Query("ApiKey") apiKey: String = BlazeSDK.apiKey,
        @Query("userId") userId: String,
    ): a0_2<Any>
}
