package com.ixsafen.blazesdk.core.networking.apis

import androidx.annotation.Keep
import com.ixsafen.blazesdk.core.networking.annotations.AuthRefreshCall
import com.ixsafen.blazesdk.core.user_management.models.requests.UserManagementExternalIdRequest
import com.ixsafen.blazesdk.core.user_management.models.requests.UserManagementRefreshTokenRequestNew
import com.ixsafen.blazesdk.core.user_management.models.responses.UserManagementResponse
import pu.a0_2
import su.Body
import su.POST
import su.PUT
import su.Path
import su.Query

interface UserManagementApi {
    /**
     * Both calls are marked AuthRefreshCall rather than AuthNeeded, and take apiKey with no
     * default, so callers must pass it.
     */
    @Keep
    @AuthRefreshCall
    @POST("{version}/UserManagement")
    suspend fun initUserManagement(
        @Path("version") version: String = "v1.3",
        @Query("ApiKey") apiKey: String,
        @Body userManagementExternalIdRequest: UserManagementExternalIdRequest,
    ): a0_2<UserManagementResponse>

    /**
     * Same path as initUserManagement; only the HTTP method, PUT rather than POST, and the body
     * type tell the two apart.
     */
    @Keep
    @AuthRefreshCall
    @PUT("{version}/UserManagement")
    suspend fun refreshToken(
        @Path("version") version: String = "v1.3",
        @Query("ApiKey") apiKey: String,
        @Body userManagementRefreshTokenRequestNew: UserManagementRefreshTokenRequestNew,
    ): a0_2<UserManagementResponse>
}
