/*
 * Wraps the splash screen settings that sit under the app_splash_screen JSON key.
 */
package com.weldaria.maker.repositories.remote.dto.splash

import com.squareup.moshi.Json

data class SplashConfigDto(
    @Json(name = "app_splash_screen") val app_splash_screen: SplashScreenDto
)
