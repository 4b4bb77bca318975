package com.weldaria.maker.repositories.remote.api

import com.weldaria.maker.repositories.remote.dto.dranolin.DranoLinUserDto
import com.weldaria.maker.repositories.remote.dto.dranolin.UserAccountExistsResponseDranoLinDto
import com.weldaria.maker.repositories.remote.dto.dranolin.UserAuthTokenResponseDranoLinDto
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The DranoLin identity provider: the tenant's basic-auth token calls (sign-in code and refresh
 * token exchanges), whether an account exists, the signed-in user, single sign-out and account
 * deletion. environment is the club's DranoLin environment.
 */
interface DranoLinApi {

    /** Exchanges the sign-in code (params: grant_type, code, redirect_uri...) for tokens. */
    @FormUrlEncoded
    @POST("dranolin/{environment}/oauth/token")
    suspend fun getUserAuthToken(
        @Header("Authorization") authorization: String,
        @Header("Tenant-Token") TenantToken: String,
        @Path("environment") tenantEnvironment: String,
        @FieldMap params: Map<String, @JvmSuppressWildcards Any>,
    ): Response<UserAuthTokenResponseDranoLinDto>

    @FormUrlEncoded
    @POST("dranolin/{environment}/oauth/token")
    suspend fun getUserRefreshToken(
        @Header("Authorization") authorization: String,
        @Header("Api-Key") apiKey: String,
        @Path("environment") urlEnvironment: String,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
    ): Response<UserAuthTokenResponseDranoLinDto>

    @GET("dranolin/api/v1/users/{userId}/exists")
    suspend fun getAccountExists(
        @Header("Authorization") authorization: String,
        @Header("Tenant-Token") TenantToken: String,
        @Path("userId") userId: String,
    ): Response<UserAccountExistsResponseDranoLinDto>

    @GET("dranolin/api/v1/users/me")
    suspend fun getUser(
        @Header("Authorization") authorization: String,
        @Header("Subscription-Key") subscriptionKey: String,
        @Header("Access-Token") accessToken: String,
    ): Response<DranoLinUserDto>

    @DELETE("dranolin/api/v1/users/me")
    suspend fun deleteAccount(
        @Header("Authorization") authorization: String,
        @Header("Subscription-Key") subscriptionKey: String,
        @Header("Identity-Token") identityToken: String,
    ): Response<Unit>

    /** Signs the user out of every app and forgets the device. */
    @POST("dranolin/api/v1/logout/{deviceToken}")
    suspend fun singleSignOut(
        @Header("Authorization") authorization: String,
        @Header("Tenant-Token") tenantKey: String,
        @Path("deviceToken") deviceToken: String,
    ): Response<Unit>
}
