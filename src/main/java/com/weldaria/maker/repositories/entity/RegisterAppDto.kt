package com.weldaria.maker.repositories.entity

import com.squareup.moshi.Json

/**
 * Registers the app for a guest: the app language, the user type ("guest" or "fan") and the user
 * id the registration belongs to.
 */
data class RegisterAppDto(
    @Json(name = "language") val language: String?,
    @Json(name = "userType") val userType: String?,
    @Json(name = "userId") val userId: String?,
)
