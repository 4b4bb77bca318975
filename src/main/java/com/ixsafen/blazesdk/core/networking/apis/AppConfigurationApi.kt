/*
 * Retrofit declaration of the suspending request that fetches app configuration as an
 * AppConfigurationsDto.
 */
package com.ixsafen.blazesdk.core.networking.apis

import androidx.annotation.Keep
import com.ixsafen.blazesdk.features.appconfiguration.AppConfigurationsDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AppConfigurationApi {

    /**
     * With the defaults the relative URL is
     * v1.3/AppConfigurations?ApiKey=<key>&clientPlatform=Android, so only apiKey must be given.
     */
    @Keep
    @GET("{version}/AppConfigurations")
    suspend fun getAppConfiguration(
        @Path("version") version: String = "v1.3",
        @Query("ApiKey") apiKey: String,
        @Query("clientPlatform") clientPlatform: String = "Android",
    ): Response<AppConfigurationsDto>
}
