package com.weldaria.maker.repositories.remote.dto.page

import com.squareup.moshi.Json

/**
 * The password sent to open a restricted page.
 */
data class PasswordAccessControlDto(
    @Json(name = "password") val password: String?,
)
