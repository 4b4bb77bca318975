/*
 * Carries the splash screen's decoded settings: a claim string, three boolean flags, a background
 * image, a shield image and a background variant string.
 */
package com.weldaria.maker.repositories.remote.dto.splash

import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.squareup.moshi.Json

/**
 * Every field is nullable, so any key may be absent from the JSON.
 */
data class SplashScreenDto(
    @Json(name = "claim") val claim: String?,
    @Json(name = "hasClaim") val hasClaim: Boolean?,
    @Json(name = "hasShield") val hasShield: Boolean?,
    @Json(name = "hasShieldPill") val hasShieldPill: Boolean?,
    @Json(name = "imageBackground") val imageBackground: ImageDto?,
    @Json(name = "imageShield") val imageShield: ImageDto?,
    @Json(name = "variantBackground") val variantBackground: String?
)
