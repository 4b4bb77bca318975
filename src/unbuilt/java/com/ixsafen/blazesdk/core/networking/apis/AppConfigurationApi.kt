package com.ixsafen.blazesdk.core.networking.apis

import androidx.annotation.Keep
import com.ixsafen.blazesdk.features.appconfiguration.AppConfigurationsDto
import pu.a0_2
import su.GET
import su.Path
import su.Query

interface AppConfigurationApi {

    /**
     * apiKey has no default here, so every caller must pass it; version fills the {version} path
     * segment.
     */
    @Keep
    @GET("{version}/AppConfigurations")
    suspend fun getAppConfiguration(
        @Path("version") version: String = "v1.3",
        @Query("ApiKey") apiKey: String,
        @Query("clientPlatform") clientPlatform: String = "Android",
    ): a0_2<AppConfigurationsDto>
}
