/*
 * Retrofit declarations for the UserManagement path. A POST sends an external-id request and a PUT
 * sends a refresh-token request, and both return UserManagementResponse. Both carry
 * AuthRefreshCall rather than the AuthNeeded marker used by the activity calls.
 */
package com.ixsafen.blazesdk.core.networking.apis

import androidx.annotation.Keep
import com.ixsafen.blazesdk.core.networking.annotations.AuthRefreshCall
import com.ixsafen.blazesdk.core.user_management.models.requests.UserManagementExternalIdRequest
import com.ixsafen.blazesdk.core.user_management.models.requests.UserManagementRefreshTokenRequestNew
import com.ixsafen.blazesdk.core.user_management.models.responses.UserManagementResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserManagementApi {
    /**
     * Unlike the activity calls, apiKey has no default here, so callers must pass it. The body is
     * serialized from UserManagementExternalIdRequest by the configured converter.
     */
    @Keep
    @AuthRefreshCall
    @POST("{version}/UserManagement")
    suspend fun initUserManagement(
        @Path("version") version: String = "v1.3",
        @Query("ApiKey") apiKey: String,
        @Body userManagementExternalIdRequest: UserManagementExternalIdRequest,
    ): Response<UserManagementResponse>

    /**
     * This uses the same path as initUserManagement, and only the PUT method tells the two apart.
     * A non-2xx reply comes back inside Response instead of being thrown.
     */
    @Keep
    @AuthRefreshCall
    @PUT("{version}/UserManagement")
    suspend fun refreshToken(
        @Path("version") version: String = "v1.3",
        @Query("ApiKey") apiKey: String,
        @Body userManagementRefreshTokenRequestNew: UserManagementRefreshTokenRequestNew,
    ): Response<UserManagementResponse>
}
