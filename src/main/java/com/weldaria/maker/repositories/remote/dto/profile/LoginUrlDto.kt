package com.weldaria.maker.repositories.remote.dto.profile

import com.squareup.moshi.Json

/**
 * The address of the identity provider's sign-in page.
 */
data class LoginUrlDto(
    @Json(name = "url") val url: String?,
)
